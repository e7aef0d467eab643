package app.network.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import ao.b_2;

import k90.a_2;

/**
 * Supplies the Retrofit from ApiRetrofit, built on the shared Moshi converter and OkHttp client.
 */
public final class AccountRetrofitModule implements a_2 {
  public static Retrofit provideRetrofit(MoshiConverterFactory moshiConverterFactory,
      OkHttpClient okHttpClient) {
    return b_2.d(ApiRetrofit.INSTANCE.createApiRetrofit(moshiConverterFactory, okHttpClient));
  }
}
