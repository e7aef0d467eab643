/*
 * Returns the TabSectionDao that DatabaseModule.provideTabSectionDao takes from the given
 * LocalDatabase. A null result throws NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.TabSectionDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderK {

    public static TabSectionDao provideStorageK(LocalDatabase localDatabase) {
        TabSectionDao result = DatabaseModule.INSTANCE.provideTabSectionDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
