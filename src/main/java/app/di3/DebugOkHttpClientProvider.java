package app.di3;

import ao.b_2;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import k90.a_2;

import okhttp3.OkHttpClient;

public final class DebugOkHttpClientProvider implements a_2 {

    /**
     * Argument order must match provideOkHttpClient: the Stetho interceptor first, then the kc.b_2
     * instance.
     */
    public static OkHttpClient provideDebugOkHttpClient(
            StethoInterceptor stethoInterceptor,
            kc.b_2 chuckInterceptor) {
        OkHttpClient debugOkHttpClient = NetworkModule.INSTANCE.provideOkHttpClient(stethoInterceptor, chuckInterceptor);
        return b_2.d(debugOkHttpClient);
    }
}
