package article

/**
 * An article another article links to, known by its slug (name).
 */
data class LinkedArticle(val name: String)
