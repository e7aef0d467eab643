package app.di3;

import ao.b_2;

import com.squareup.moshi.Moshi;

import k90.a_2;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MoshiConverterFactoryProvider implements a_2 {

    /**
     * Builds the converter factory from the given Moshi, the type MoshiProvider returns.
     */
    public static MoshiConverterFactory provideMoshiConverterFactory(Moshi moshi) {
        MoshiConverterFactory moshiConverterFactory = NetworkModule.INSTANCE.provideMoshiConverterFactory(moshi);
        return b_2.d(moshiConverterFactory);
    }
}
