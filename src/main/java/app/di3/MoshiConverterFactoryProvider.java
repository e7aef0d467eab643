package app.di3;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;


import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MoshiConverterFactoryProvider {

    /**
     * Builds the converter factory from the given Moshi, the type MoshiProvider returns.
     */
    public static MoshiConverterFactory provideMoshiConverterFactory(Moshi moshi) {
        MoshiConverterFactory moshiConverterFactory = NetworkModule.INSTANCE.provideMoshiConverterFactory(moshi);
        return Preconditions.checkNotNullFromProvides(moshiConverterFactory);
    }
}
