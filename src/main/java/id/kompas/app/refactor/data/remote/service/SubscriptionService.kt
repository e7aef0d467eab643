/*
 * Declares Retrofit calls for subscription status, purchase-token submission, membership listing
 * and a signed purchase-token user check. Each call returns its DTO or throws on a non-2xx reply.
 */
package id.kompas.app.refactor.data.remote.service

import id.kompas.app.refactor.data.remote.dto.account.subscription.PurchaseTokenDTO
import id.kompas.app.refactor.data.remote.dto.account.subscription.SubscriptionCheckDTO
import id.kompas.app.refactor.data.remote.dto.subscription.SubscriptionDTO
import id.kompas.app.refactor.data.remote.request.account.subscription.CheckUserPurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface SubscriptionService {
    @GET("subscriptions")
    suspend fun getSubscriptionCheck(
        @Header("Authorization") bearer: String,
        @Query("article") postName: String? = null,
        @Query("source") ePaperType: String? = null
    ): SubscriptionCheckDTO

    @POST("purchase-token")
    suspend fun purchaseToken(
        @Header("Authorization") bearer: String,
        @Body body: PurchaseTokenRequest
    ): PurchaseTokenDTO

    @GET("membership")
    suspend fun getUserListMembership(
        @Header("Authorization") bearer: String,
    ): SubscriptionDTO

    /**
     * The Long datetime is sent as its decimal string in a header next to x-signature; no
     * Authorization value is used here.
     */
    @POST("purchase-token/user-check")
    suspend fun checkUserPurchaseToken(
        @Header("x-signature") signature: String,
        @Header("datetime") datetime: Long,
        @Body body: CheckUserPurchaseTokenRequest
    ): CheckSubscriptionDTO
}
