/*
 * Returns the ThemeDao that DatabaseModule.provideThemeDao takes from the given LocalDatabase. A
 * null result throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.ThemeDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderF {

    public static ThemeDao provideStorageF(LocalDatabase localDatabase) {
        ThemeDao result = DatabaseModule.INSTANCE.provideThemeDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
