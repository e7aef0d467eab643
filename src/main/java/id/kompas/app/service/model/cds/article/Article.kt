package id.kompas.app.service.model.cds.article

/**
 * One page of an article list from the content service: the articles and the paging meta.
 */
data class Article(
    val meta: Meta? = Meta(),
    val result: List<Result> = emptyList(),
)
