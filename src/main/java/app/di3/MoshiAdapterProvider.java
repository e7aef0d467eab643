package app.di3;

import dagger.internal.Preconditions;

import com.squareup.moshi.Moshi;


public final class MoshiAdapterProvider {

    /**
     * Takes the same Moshi type as the converter factory, here for database converters.
     */
    public static JsonConverters provideMoshiAdapter(Moshi moshi) {
            JsonConverters result = DatabaseModule.INSTANCE.provideJsonConverters(moshi);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
