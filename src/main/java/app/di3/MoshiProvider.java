package app.di3;

import dagger.internal.Preconditions;

import app.reflect.u_2;


public final class MoshiProvider {

    /**
     * Takes no arguments; the u_2 comes entirely from NetworkModule.provideMoshi.
     */
    public static u_2 provideMoshi() {
        u_2 moshi = NetworkModule.INSTANCE.provideMoshi();
        return Preconditions.checkNotNullFromProvides(moshi);
    }
}
