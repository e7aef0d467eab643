package id.kompas.app.service.network

import id.kompas.app.service.model.searchSuggestion.SearchSuggestion
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Fetches query suggestions for the text sent as q. The body is returned directly, so a non-2xx
 * reply surfaces as an exception.
 */
interface AiMlNetwork {
    @GET("search/query_suggestion")
    suspend fun getSuggestion(
        @Header("Authorization") bearer: String?,
        @Query("q") query: String,
    ): SearchSuggestion
}
