/*
 * Provides a Retrofit from SubscriptionRetrofit.createApsubsRetrofit. It differs from
 * PaymentRetrofitAltModule only in that call, and null is rejected by checkNotNullFromProvides.
 */
package app.network.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PaymentRetrofitModule {
  public static Retrofit providePaymentRetrofit(MoshiConverterFactory moshiConverterFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(SubscriptionRetrofit.INSTANCE.createApsubsRetrofit(moshiConverterFactory, okHttpClient));
  }
}
