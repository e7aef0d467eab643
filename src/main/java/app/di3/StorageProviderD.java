/*
 * Hands out the EbookDao of a LocalDatabase, which must already exist. If DatabaseModule gives
 * back null, checkNotNullFromProvides throws NullPointerException instead of returning it.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.EbookDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderD {

    /**
     * Returns what provideEbookDao yields for this database.
     */
    public static EbookDao provideStorageD(LocalDatabase localDatabase) {
        EbookDao result = DatabaseModule.INSTANCE.provideEbookDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
