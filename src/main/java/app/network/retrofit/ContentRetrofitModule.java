/*
 * Provides a Retrofit from GoogleOauthRetrofit's builder, combining the given Moshi converter
 * factory and OkHttp client; checkNotNullFromProvides rejects a null result.
 */
package app.network.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ContentRetrofitModule {
  public static Retrofit provideRetrofit(MoshiConverterFactory moshiConverterFactory,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(GoogleOauthRetrofit.INSTANCE.createGoogleOauthRetrofit(moshiConverterFactory, okHttpClient));
  }
}
