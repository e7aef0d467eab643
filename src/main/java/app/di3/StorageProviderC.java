/*
 * Returns the DeeplinkManagerDao that DatabaseModule.provideDeeplinkManagerDao takes from the
 * given LocalDatabase. A null result throws NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.DeeplinkManagerDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderC {

    public static DeeplinkManagerDao provideStorageC(LocalDatabase localDatabase) {
        DeeplinkManagerDao result = DatabaseModule.INSTANCE.provideDeeplinkManagerDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
