package id.kompas.app.refactor.data.remote.service

import id.kompas.app.refactor.data.remote.dto.auth.OAuthDTO
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The account service's token exchange for an outside sign-in: a form body of the five fields.
 */
interface OAuthService {

    @FormUrlEncoded
    @POST("account/api/token")
    suspend fun getOAuthToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("grant_type") grantType: String,
        @Field("redirect_uri") redirectUri: String
    ): OAuthDTO
}
