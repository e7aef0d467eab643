/*
 * Returns the SidenavDao that DatabaseModule.provideSidenavDao takes from the given LocalDatabase.
 * A null result throws NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.SidenavDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderH {

    public static SidenavDao provideStorageH(LocalDatabase localDatabase) {
        SidenavDao result = DatabaseModule.INSTANCE.provideSidenavDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
