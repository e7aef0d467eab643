/*
 * Sends one authorized GET with the user's query string to a fixed engine's query_suggestion path
 * and parses the reply as SearchSuggestion.
 */
package id.kompas.app.service.network

import id.kompas.app.service.model.searchSuggestion.SearchSuggestion
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ElasticNetwork {

    @GET("api/as/v1/engines/kompasid-prd/query_suggestion")
    suspend fun getSuggestion(
        @Header("Authorization") bearer: String,
        @Query("query") query: String
    ): SearchSuggestion

}
