package app.di3;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

public final class MoshiProvider implements Factory {

    /**
     * Takes no arguments; the Moshi comes entirely from NetworkModule.provideMoshi.
     */
    public static Moshi provideMoshi() {
        Moshi moshi = NetworkModule.INSTANCE.provideMoshi();
        return Preconditions.checkNotNullFromProvides(moshi);
    }
}
