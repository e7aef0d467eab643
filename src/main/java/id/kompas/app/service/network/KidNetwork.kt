/*
 * Declares two authorized GETs. The first parses promotions into Promo, and the second sends
 * post_status as a query and returns the reply as untyped Any.
 */
package id.kompas.app.service.network

import id.kompas.app.service.model.promo.Promo
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface KidNetwork {

    @GET("v2/gerai/promotion")
    suspend fun getListPromo(
        @Header("Authorization") bearer: String
    ): Promo

    @GET("v2/article/lives")
    suspend fun getListArticleLiveReportOnAir(
        @Header("Authorization") bearer: String,
        @Query("post_status") postStatus: String,
    ): Any

}
