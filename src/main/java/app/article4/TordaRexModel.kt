package app.article4

/**
 * The home feed as the mapper builds it: section headers, articles and dividers in display order.
 */
data class TordaRexModel(val articles: List<ArticleListItem>)
