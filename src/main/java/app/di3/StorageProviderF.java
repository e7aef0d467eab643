package app.di3;

import ao.b_2;

import app.library.ThemeDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderF implements a_2 {

    /**
     * Returns what provideTabDao yields for this database, typed here as ThemeDao.
     */
    public static ThemeDao provideStorageF(LocalDatabase localDatabase) {
        ThemeDao result = DatabaseModule.INSTANCE.provideTabDao(localDatabase);
        return b_2.d(result);
    }
}
