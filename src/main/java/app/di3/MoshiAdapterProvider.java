package app.di3;

import ao.b_2;

import app.reflect.u_2;

import k90.a_2;

public final class MoshiAdapterProvider implements a_2 {

    /**
     * Takes the same u_2 type as the converter factory, here for database converters.
     */
    public static JsonConverters provideMoshiAdapter(u_2 moshi) {
            JsonConverters result = DatabaseModule.INSTANCE.provideJsonConverters(moshi);
        return b_2.d(result);
    }
}
