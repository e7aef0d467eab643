package id.kompas.app.service.model.cds.article

/**
 * One page of an article list from the content service: the articles, the paging meta and the
 * status code the service reports for the page (200 when it sends none).
 */
data class Article(
    val meta: Meta? = Meta(),
    val result: List<Result> = emptyList(),
    val code: Int = 200,
)
