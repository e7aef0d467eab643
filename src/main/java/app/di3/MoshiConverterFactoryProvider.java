package app.di3;

import ao.b_2;

import app.reflect.u_2;

import k90.a_2;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MoshiConverterFactoryProvider implements a_2 {

    /**
     * Builds the converter factory from the given u_2, the type MoshiProvider returns.
     */
    public static MoshiConverterFactory provideMoshiConverterFactory(u_2 moshi) {
        MoshiConverterFactory moshiConverterFactory = NetworkModule.INSTANCE.provideMoshiConverterFactory(moshi);
        return b_2.d(moshiConverterFactory);
    }
}
