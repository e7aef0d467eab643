/*
 * Builds a Retrofit with NetworkModule.provideCdnContentRetrofit from the given Moshi converter
 * factory and OkHttpClient. A null result throws NullPointerException rather than being returned.
 */
package app.di3;

import dagger.internal.Preconditions;


import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RetrofitProviderH {

    public static Retrofit provideRetrofitH(MoshiConverterFactory converterFactory, OkHttpClient client) {
        Retrofit retrofit = NetworkModule.INSTANCE.provideCdnContentRetrofit(converterFactory, client);
        return Preconditions.checkNotNullFromProvides(retrofit);
    }
}
