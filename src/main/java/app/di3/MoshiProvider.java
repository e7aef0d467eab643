package app.di3;

import ao.b_2;

import app.reflect.u_2;

import k90.a_2;

public final class MoshiProvider implements a_2 {

    /**
     * Takes no arguments; the u_2 comes entirely from NetworkModule.provideMoshi.
     */
    public static u_2 provideMoshi() {
        u_2 moshi = NetworkModule.INSTANCE.provideMoshi();
        return b_2.d(moshi);
    }
}
