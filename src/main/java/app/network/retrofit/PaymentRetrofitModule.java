package app.network.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import ao.b_2;

import k90.a_2;

/**
 * Supplies the Retrofit from createApsubsRetrofit. PaymentRetrofitAltModule uses
 * createSubscriptionRetrofit on the same object.
 */
public final class PaymentRetrofitModule implements a_2 {
  public static Retrofit providePaymentRetrofit(MoshiConverterFactory moshiConverterFactory, OkHttpClient okHttpClient) {
    return b_2.d(SubscriptionRetrofit.INSTANCE.createApsubsRetrofit(moshiConverterFactory, okHttpClient));
  }
}
