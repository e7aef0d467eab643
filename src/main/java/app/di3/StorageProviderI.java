/*
 * Returns the SidenavMenuDao that DatabaseModule.provideSidenavMenuDao takes from the given
 * LocalDatabase. A null result throws NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.SidenavMenuDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderI {

    public static SidenavMenuDao provideStorageI(LocalDatabase localDatabase) {
        SidenavMenuDao result = DatabaseModule.INSTANCE.provideSidenavMenuDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
