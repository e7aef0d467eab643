/*
 * Builds a Retrofit with NetworkModule.provideAiRetrofit from the given Moshi converter factory
 * and OkHttpClient. A null result throws NullPointerException rather than being returned.
 */
package app.di3;

import dagger.internal.Preconditions;


import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RetrofitProviderC {

    public static Retrofit provideRetrofitC(MoshiConverterFactory converterFactory, OkHttpClient client) {
        Retrofit retrofit = NetworkModule.INSTANCE.provideAiRetrofit(converterFactory, client);
        return Preconditions.checkNotNullFromProvides(retrofit);
    }
}
