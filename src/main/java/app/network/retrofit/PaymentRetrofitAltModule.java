package app.network.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import ao.b_2;

import k90.a_2;

/**
 * Same provider name as PaymentRetrofitModule, but it builds through createSubscriptionRetrofit
 * instead of createApsubsRetrofit.
 */
public final class PaymentRetrofitAltModule implements a_2 {

  public static Retrofit providePaymentRetrofit(MoshiConverterFactory moshiConverterFactory, OkHttpClient okHttpClient) {
    return b_2.d(SubscriptionRetrofit.INSTANCE.createSubscriptionRetrofit(
        moshiConverterFactory, okHttpClient));
  }
}
