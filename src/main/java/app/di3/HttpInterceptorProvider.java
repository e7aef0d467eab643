/*
 * Supplies a Chucker interceptor built from an Android Context. The not-null check turns a null
 * from the module into an immediate NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;

import android.content.Context;


public final class HttpInterceptorProvider {

    /**
     * Needs a Context; the interceptor comes straight from NetworkModule.provideChuckInterceptor.
     */
    public static com.chuckerteam.chucker.api.ChuckerInterceptor provideHttpInterceptor(Context context) {
        com.chuckerteam.chucker.api.ChuckerInterceptor interceptor = NetworkModule.INSTANCE.provideChuckInterceptor(context);
        // Throws here rather than returning null to whatever injects the interceptor.
        return Preconditions.checkNotNullFromProvides(interceptor);
    }
}
