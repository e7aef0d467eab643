package app.di3;

import dagger.internal.Preconditions;

import app.reflect.u_2;


public final class MoshiAdapterProvider {

    /**
     * Takes the same u_2 type as the converter factory, here for database converters.
     */
    public static JsonConverters provideMoshiAdapter(u_2 moshi) {
            JsonConverters result = DatabaseModule.INSTANCE.provideJsonConverters(moshi);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
