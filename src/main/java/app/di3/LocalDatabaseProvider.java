package app.di3;

import ao.b_2;

import android.content.Context;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class LocalDatabaseProvider implements a_2 {

    /**
     * The JsonConverters argument is the type MoshiAdapterProvider returns; the database is built
     * with it.
     */
    public static LocalDatabase provideLocalDatabase(Context context, JsonConverters jsonConverters) {
        LocalDatabase result = DatabaseModule.INSTANCE.buildLocalDatabase(context, jsonConverters);
        return b_2.d(result);
    }
}
