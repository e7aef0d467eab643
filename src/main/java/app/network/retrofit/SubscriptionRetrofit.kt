/*
 * Provides two Retrofit factories that share the caller's Moshi converter and OkHttp client and
 * differ only in base URL, which each passes through backendUrl.
 */
package app.network.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object SubscriptionRetrofit {

    fun createApsubsRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://apisubs.news.example/"))
            .build()
    }

    fun createSubscriptionRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // The base URL ends in a slash, which Retrofit requires so that relative endpoint paths
        // resolve under the v1 path.
        return Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://api.news.example/subscription/api/v1/"))
            .build()
    }
}
