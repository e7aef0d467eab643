package id.kompas.app.service.network

import id.kompas.app.service.model.cds.article.Article
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Requests recommendations for a page. The defaults cover page_type, session_id and item_type (the
 * from parameter), so callers need only pass pageUrl, guid and slugs. The empty default sessionId
 * is still sent as an empty session_id parameter.
 */
interface AiNetwork {
    @GET("api/v1/recommendation")
    suspend fun getRelated(
        @Query("page_url") pageUrl: String,
        @Query("page_type") pageType: String = "read",
        @Query("session_id") sessionId: String = "",
        @Query("item_type") from: String = "articles",
        @Query("guid") guid: String,
        @Query("slugs") slugs: String
    ): Response<Article>
}
