/*
 * Builds the LocalDatabase from an Android Context and the JsonConverters through
 * DatabaseModule.buildLocalDatabase. A null result throws NullPointerException rather than being
 * returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import android.content.Context;

import id.kompas.app.service.storage.LocalDatabase;


public final class LocalDatabaseProvider {

    public static LocalDatabase provideLocalDatabase(Context context, JsonConverters jsonConverters) {
        LocalDatabase result = DatabaseModule.INSTANCE.buildLocalDatabase(context, jsonConverters);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
