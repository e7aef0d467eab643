/*
 * Declares the suspending article operations: a related-article lookup that returns the raw
 * Retrofit response, and two detail fetches that return parsed models, one by slug and one by post
 * name.
 */
package app.article

import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.detail.defaults.Result
import id.kompas.app.service.model.cds.detail.defaults.v2.DetailArticlesV2
import retrofit2.Response

interface ArticleRepository {
    suspend fun fetchArticleByUrl(
        pageUrl: String,
        guid: String,
        slugs: String
    ): Response<Article>

    suspend fun fetchDetail(slug: String): Result

    suspend fun fetchDetailV2(postName: String): DetailArticlesV2
}
