/*
 * Supplies a StethoInterceptor from NetworkModule.provideStethoInterceptor with no inputs. A null
 * result throws NullPointerException rather than being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import com.facebook.stetho.okhttp3.StethoInterceptor;


public final class StethoInterceptorProvider {

    public static StethoInterceptor provideStethoInterceptor() {
        StethoInterceptor stethoInterceptor = NetworkModule.INSTANCE.provideStethoInterceptor();
        return Preconditions.checkNotNullFromProvides(stethoInterceptor);
    }

}
