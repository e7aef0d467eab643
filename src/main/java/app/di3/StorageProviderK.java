package app.di3;

import ao.b_2;

import app.library.TabSectionDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderK implements a_2 {

    /**
     * Returns what provideConfigDao yields for this database, typed here as TabSectionDao.
     */
    public static TabSectionDao provideStorageK(LocalDatabase localDatabase) {
        TabSectionDao result = DatabaseModule.INSTANCE.provideConfigDao(localDatabase);
        return b_2.d(result);
    }
}
