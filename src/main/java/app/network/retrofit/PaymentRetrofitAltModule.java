/*
 * Provides a Retrofit from SubscriptionRetrofit.createSubscriptionRetrofit with the given
 * converter factory and client. A null from that call fails in checkNotNullFromProvides.
 */
package app.network.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class PaymentRetrofitAltModule {

  public static Retrofit providePaymentRetrofit(MoshiConverterFactory moshiConverterFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(SubscriptionRetrofit.INSTANCE.createSubscriptionRetrofit(
        moshiConverterFactory, okHttpClient));
  }
}
