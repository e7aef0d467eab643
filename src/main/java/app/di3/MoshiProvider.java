package app.di3;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;


public final class MoshiProvider {

    /**
     * Takes no arguments; the Moshi comes entirely from NetworkModule.provideMoshi.
     */
    public static Moshi provideMoshi() {
        Moshi moshi = NetworkModule.INSTANCE.provideMoshi();
        return Preconditions.checkNotNullFromProvides(moshi);
    }
}
