package app.di3;

import dagger.internal.Preconditions;

import app.library.ThemeDao;

import id.kompas.app.service.storage.LocalDatabase;

import dagger.internal.Factory;

public final class StorageProviderF implements Factory {

    /**
     * Returns what provideTabDao yields for this database, typed here as ThemeDao.
     */
    public static ThemeDao provideStorageF(LocalDatabase localDatabase) {
        ThemeDao result = DatabaseModule.INSTANCE.provideTabDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
