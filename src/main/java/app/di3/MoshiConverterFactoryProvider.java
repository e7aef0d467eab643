package app.di3;

import dagger.internal.Preconditions;

import app.reflect.u_2;


import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MoshiConverterFactoryProvider {

    /**
     * Builds the converter factory from the given u_2, the type MoshiProvider returns.
     */
    public static MoshiConverterFactory provideMoshiConverterFactory(u_2 moshi) {
        MoshiConverterFactory moshiConverterFactory = NetworkModule.INSTANCE.provideMoshiConverterFactory(moshi);
        return Preconditions.checkNotNullFromProvides(moshiConverterFactory);
    }
}
