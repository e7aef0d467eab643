/*
 * Passes the given OkHttpClient to NetworkModule.copyOkHttpClient and returns its result. A null
 * result throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;


import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {

    public static OkHttpClient provideOkHttpClient(OkHttpClient client) {
        OkHttpClient result = NetworkModule.INSTANCE.copyOkHttpClient(client);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
