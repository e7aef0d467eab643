package app.di3;

import ao.b_2;

import app.library.EpaperDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderE implements a_2 {

    /**
     * Returns what provideNotificationDao yields for this database, typed here as EpaperDao.
     */
    public static EpaperDao provideStorageE(LocalDatabase localDatabase) {
        EpaperDao result = DatabaseModule.INSTANCE.provideNotificationDao(localDatabase);
        return b_2.d(result);
    }
}
