package app.di3;

import ao.b_2;

import k90.a_2;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements a_2 {

    /**
     * Takes an existing client and returns what copyOkHttpClient derives from it.
     */
    public static OkHttpClient provideOkHttpClient(OkHttpClient client) {
        OkHttpClient result = NetworkModule.INSTANCE.copyOkHttpClient(client);
        return b_2.d(result);
    }
}
