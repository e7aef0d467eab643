package app.di3;

import ao.b_2;

import com.squareup.moshi.Moshi;

import k90.a_2;

public final class MoshiProvider implements a_2 {

    /**
     * Takes no arguments; the Moshi comes entirely from NetworkModule.provideMoshi.
     */
    public static Moshi provideMoshi() {
        Moshi moshi = NetworkModule.INSTANCE.provideMoshi();
        return b_2.d(moshi);
    }
}
