/*
 * Declares one subscription check whose source query is non-null, so it is always sent, with the
 * Authorization value passed verbatim.
 */
package id.kompas.app.refactor.data.remote.service

import id.kompas.app.refactor.data.remote.dto.account.subscription.SubscriptionCheckDTO
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SubscriptionServiceV1 {
    @GET("subscriptions")
    suspend fun getSubscriptionCheck(
        @Header("Authorization") bearer: String,
        @Query("source") source: String
    ): SubscriptionCheckDTO
}
