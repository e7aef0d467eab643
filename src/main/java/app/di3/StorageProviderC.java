package app.di3;

import ao.b_2;

import app.library.DeeplinkManagerDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderC implements a_2 {

    /**
     * Returns what provideClickedRubricDao yields for this database, typed here as
     * DeeplinkManagerDao.
     */
    public static DeeplinkManagerDao provideStorageC(LocalDatabase localDatabase) {
        DeeplinkManagerDao result = DatabaseModule.INSTANCE.provideClickedRubricDao(localDatabase);
        return b_2.d(result);
    }
}
