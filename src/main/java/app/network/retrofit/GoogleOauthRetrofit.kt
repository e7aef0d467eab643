/*
 * Builds a Retrofit instance for the Google OAuth2 host, using the supplied Moshi converter and
 * OkHttp client and a base URL passed through backendUrl.
 */
package app.network.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object GoogleOauthRetrofit {

    fun createGoogleOauthRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://oauth2.googleapis.com/"))
            .build()
    }
}
