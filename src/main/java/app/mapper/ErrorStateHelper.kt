package app.mapper

/**
 * The fixed titles the headline page gives two category slugs: the rubric name the article
 * filters use for "polhuk", and the type label of photo articles.
 */
object ErrorStateHelper {
    const val polhukTitle = "Politik & Hukum"
    const val photoArticleTitle = "Photo"
}
