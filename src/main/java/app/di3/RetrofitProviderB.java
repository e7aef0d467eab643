/*
 * Builds a Retrofit with NetworkModule.provideAikoRetrofit from the given Moshi converter factory
 * and OkHttpClient. A null result throws NullPointerException rather than being returned.
 */
package app.di3;

import dagger.internal.Preconditions;


import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RetrofitProviderB {

    public static Retrofit provideRetrofitB(MoshiConverterFactory converterFactory, OkHttpClient client) {
        Retrofit retrofit = NetworkModule.INSTANCE.provideAikoRetrofit(converterFactory, client);
        return Preconditions.checkNotNullFromProvides(retrofit);
    }
}
