/*
 * Builds the debug OkHttpClient by handing a Stetho interceptor and a Chucker interceptor to
 * NetworkModule.provideOkHttpClient, so both interceptors must be available before this client can
 * be made.
 */
package app.di3;

import dagger.internal.Preconditions;

import com.facebook.stetho.okhttp3.StethoInterceptor;


import okhttp3.OkHttpClient;

public final class DebugOkHttpClientProvider {

    /**
     * Argument order must match provideOkHttpClient: the Stetho interceptor first, then the com.chuckerteam.chucker.api.ChuckerInterceptor
     * instance.
     */
    public static OkHttpClient provideDebugOkHttpClient(
            StethoInterceptor stethoInterceptor,
            com.chuckerteam.chucker.api.ChuckerInterceptor chuckInterceptor) {
        OkHttpClient debugOkHttpClient = NetworkModule.INSTANCE.provideOkHttpClient(stethoInterceptor, chuckInterceptor);
        // checkNotNullFromProvides throws NullPointerException here, so a null client fails at
        // this point rather than where it is later used.
        return Preconditions.checkNotNullFromProvides(debugOkHttpClient);
    }
}
