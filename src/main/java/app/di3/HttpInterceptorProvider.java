package app.di3;

import ao.b_2;

import android.content.Context;

import k90.a_2;

public final class HttpInterceptorProvider implements a_2 {

    /**
     * Needs a Context; the interceptor comes straight from NetworkModule.provideHttpInterceptor.
     */
    public static kc.b_2 provideHttpInterceptor(Context context) {
        kc.b_2 interceptor = NetworkModule.INSTANCE.provideHttpInterceptor(context);
        return b_2.d(interceptor);
    }
}
