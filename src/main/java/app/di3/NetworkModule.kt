/*
 * Provides the JSON parser, one shared HTTP client and a set of named Retrofit instances for the
 * app's backends. Every Retrofit built here uses the same client and the same Moshi converter.
 * They differ only in base URL and, for two of them, lenient JSON parsing. Base URLs pass through
 * backendUrl when each Retrofit is built, and the client's own interceptor passes each request URL
 * through backendUrl again before sending.
 */
package app.di3

import android.content.Context
import app.network.retrofit.backendUrl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.util.common.StringTrimAdapter
import interceptor.ApiInterceptor
import io.sentry.HttpStatusCodeRange
import io.sentry.okhttp.SentryOkHttpInterceptor
import javax.inject.Named
import javax.inject.Singleton
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager.Period
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetworkModule {
    /**
     * Chucker keeps recorded traffic for one hour with its notification turned off. Bodies longer
     * than 250,000 bytes are truncated, and alwaysReadResponseBody(false) stops it from reading a
     * response body the caller never consumes.
     */
    @Provides
    @Singleton
    fun provideChuckInterceptor(
        @ApplicationContext context: Context
    ): ChuckerInterceptor {
        val collector = ChuckerCollector(
            KompasApp.appContext(), false, Period.ONE_HOUR
        )
        return ChuckerInterceptor.Builder(context)
            .collector(collector)
            .maxContentLength(250_000L)
            .alwaysReadResponseBody(false)
            .build()
    }

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
            .add(StringTrimAdapter()) // Tambahkan adapter kustom
            .add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
            .build()
    }

    @Provides
    @Singleton
    fun provideMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory =
        MoshiConverterFactory.create(moshi)

    /**
     * Application interceptors run in the order they are added. Sentry runs first, so it sees the
     * final response and reports any status from 400 to 599 as a failed request. Then come the URL
     * rewrite, ApiInterceptor and BASIC logging, which prints request lines and response codes,
     * sizes and times. retryOnConnectionFailure(false) makes connection failures reach the caller
     * at once instead of being retried silently.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        stethoInterceptor: StethoInterceptor,
        chuckInterceptor: ChuckerInterceptor
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(
                SentryOkHttpInterceptor(
                    captureFailedRequests = true,
                    failedRequestStatusCodes = listOf(
                        HttpStatusCodeRange(400, 499),
                        HttpStatusCodeRange(500, 599)
                    )
                )
            )
            .addInterceptor { it.proceed(it.request().newBuilder().url(backendUrl(it.request().url.toString())).build()) }
            .addInterceptor(ApiInterceptor())
            .retryOnConnectionFailure(false)
            .apply {
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.BASIC
                addInterceptor(logging)
            }
            .build()

    /**
     * Unscoped, so each injection point receives a new interceptor.
     */
    @Provides
    fun provideStethoInterceptor(): StethoInterceptor {
        return StethoInterceptor()
    }

    /**
     * newBuilder carries over every setting, interceptors included, and the new client shares the
     * original's connection pool and dispatcher.
     */
    @Named("mock-ktor")
    fun copyOkHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder().build() // otomatis clone config
    }

    /**
     * Lenient parsing lets this instance accept JSON that strict Moshi rejects, such as unquoted
     * names or single-quoted strings.
     */
    @Provides
    @Singleton
    @Named("mock-kompas")
    fun provideMockRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory.asLenient())
            .client(okHttpClient)
            .baseUrl(backendUrl("https://mock.news.example/"))
            .build()

    /**
     * The base URL ends in a slash, as Retrofit requires, so relative endpoint paths resolve under
     * api/v1/ instead of replacing that segment.
     */
    @Provides
    @Singleton
    @Named("aiko-kompas")
    fun provideAikoRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://ai.news.example/api/v1/"))
            .build()

    /**
     * Same host as the instance above but rooted at /, so endpoints declared against it must carry
     * their own path prefix.
     */
    @Provides
    @Singleton
    @Named("aikompas")
    fun provideAiRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://ai.news.example/"))
            .build()

    @Provides
    @Singleton
    @Named("akashic-kompas")
    fun provideAkashicRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://aiml.partner.example/akashic/api/"))
            .build()

    @Provides
    @Singleton
    @Named("cdn-kompas")
    fun provideCdnWwwRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://cdn-www.news.example/"))
            .build()

    @Provides
    @Singleton
    @Named("url-cds")
    fun provideCdsRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://cds.news.example/"))
            .build()

    @Provides
    @Singleton
    @Named("apikid-kompas")
    fun provideApiKidRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://api.news.example/"))
            .build()

    /**
     * Lenient like the mock instance, so loosely formed JSON from this content host still parses.
     */
    @Provides
    @Singleton
    @Named("cdn-content-kompas")
    fun provideCdnContentRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory.asLenient())
            .client(okHttpClient)
            .baseUrl(backendUrl("https://cdn-content.news.example/"))
            .build()


    /**
     * Points at the same host as cdn-kompas; the distinct name lets callers inject a separate
     * Retrofit instance for it.
     */
    @Provides
    @Singleton
    @Named("cdn-www-backup-kompas")
    fun provideCdnWwwBackupRetrofit(
        moshiConverterFactory: MoshiConverterFactory,
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(moshiConverterFactory)
            .client(okHttpClient)
            .baseUrl(backendUrl("https://cdn-www.news.example/"))
            .build()
}
