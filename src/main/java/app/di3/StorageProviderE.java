/*
 * Hands out the EpaperDao of a LocalDatabase, which must already exist. If DatabaseModule gives
 * back null, checkNotNullFromProvides throws NullPointerException instead of returning it.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.EpaperDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderE {

    /**
     * Returns what provideEpaperDao yields for this database.
     */
    public static EpaperDao provideStorageE(LocalDatabase localDatabase) {
        EpaperDao result = DatabaseModule.INSTANCE.provideEpaperDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
