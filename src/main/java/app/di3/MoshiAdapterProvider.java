package app.di3;

import ao.b_2;

import com.squareup.moshi.Moshi;

import k90.a_2;

public final class MoshiAdapterProvider implements a_2 {

    /**
     * Takes the same Moshi type as the converter factory, here for database converters.
     */
    public static JsonConverters provideMoshiAdapter(Moshi moshi) {
            JsonConverters result = DatabaseModule.INSTANCE.provideJsonConverters(moshi);
        return b_2.d(result);
    }
}
