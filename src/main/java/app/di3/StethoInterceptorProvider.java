package app.di3;

import ao.b_2;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import k90.a_2;

public final class StethoInterceptorProvider implements a_2 {

    /**
     * Takes no arguments; its return type matches DebugOkHttpClientProvider's first parameter.
     */
    public static StethoInterceptor provideStethoInterceptor() {
        StethoInterceptor stethoInterceptor = NetworkModule.INSTANCE.provideStethoInterceptor();
        return b_2.d(stethoInterceptor);
    }

}
