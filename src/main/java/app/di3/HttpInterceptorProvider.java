package app.di3;

import dagger.internal.Preconditions;

import android.content.Context;

import dagger.internal.Factory;

public final class HttpInterceptorProvider implements Factory {

    /**
     * Needs a Context; the interceptor comes straight from NetworkModule.provideHttpInterceptor.
     */
    public static com.chuckerteam.chucker.api.ChuckerInterceptor provideHttpInterceptor(Context context) {
        com.chuckerteam.chucker.api.ChuckerInterceptor interceptor = NetworkModule.INSTANCE.provideHttpInterceptor(context);
        return Preconditions.checkNotNullFromProvides(interceptor);
    }
}
