package app.di3;

import ao.b_2;

import app.library.EbookDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderD implements a_2 {

    /**
     * Returns what provideLogoDao yields for this database, typed here as EbookDao.
     */
    public static EbookDao provideStorageD(LocalDatabase localDatabase) {
        EbookDao result = DatabaseModule.INSTANCE.provideLogoDao(localDatabase);
        return b_2.d(result);
    }
}
