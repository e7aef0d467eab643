/*
 * Builds the app's local database, data store, API network and CDN service for tests by calling
 * the same provider functions the app uses. One Moshi instance, one converter factory and one
 * OkHttp client are shared by every Retrofit it creates. The database and data store are created
 * when the instance is constructed. The API network and CDN service are built only the first time
 * they are read.
 */
package storage

import android.content.Context
import app.cdn.CdnService
import app.datastore.DataStoreRepository
import app.di3.ApiAryNetworkProvider
import app.di3.ApiNetworkProvider
import app.di3.CdnNetworkProvider
import app.di3.LocalDatabaseProvider
import app.di3.MoshiAdapterProvider
import app.di3.MoshiConverterFactoryProvider
import app.di3.MoshiProvider
import app.di3.RetrofitProviderE
import app.di3.RetrofitProviderG
import app.di3.RetrofitProviderI
import okhttp3.OkHttpClient

/** The parts the tests use, built with the providers app/di/DaggerAppComponent.java builds them with. */
class AppParts(context: Context) {
    private val moshi = MoshiProvider.provideMoshi()
    private val converter = MoshiConverterFactoryProvider.provideMoshiConverterFactory(moshi)
    private val client = OkHttpClient()
    /**
     * The database's Moshi adapter and the Retrofit converters come from the same Moshi instance.
     */
    val database = LocalDatabaseProvider.provideLocalDatabase(context, MoshiAdapterProvider.provideMoshiAdapter(moshi))
    val dataStore = DataStoreRepository(context)
    val apiNetwork by lazy { ApiNetworkProvider.provideApiNetwork(RetrofitProviderG.provideRetrofitG(converter, client)) }
    /**
     * The CDN service takes two Retrofit-backed networks and the data store.
     */
    val cdnService by lazy {
        CdnService(CdnNetworkProvider.provideCdnNetwork(RetrofitProviderE.provideRetrofitE(converter, client)),
            ApiAryNetworkProvider.provideApiAryNetwork(RetrofitProviderI.provideRetrofitI(converter, client)), dataStore)
    }
}
