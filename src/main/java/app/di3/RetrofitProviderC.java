package app.di3;

import ao.b_2;

import k90.a_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RetrofitProviderC implements a_2 {

    /**
     * Both arguments pass unchanged to provideAiRetrofit, which alone decides how this Retrofit is
     * configured.
     */
    public static Retrofit provideRetrofitC(MoshiConverterFactory converterFactory, OkHttpClient client) {
        Retrofit retrofit = NetworkModule.INSTANCE.provideAiRetrofit(converterFactory, client);
        return b_2.d(retrofit);
    }
}
