package app.di3;

import ao.b_2;

import app.library.AikoHotTopicSessionDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderA implements a_2 {

    /**
     * Returns what provideEpaperDao yields for this database, typed here as
     * AikoHotTopicSessionDao.
     */
    public static AikoHotTopicSessionDao provideStorageA(LocalDatabase localDatabase) {
        AikoHotTopicSessionDao result = DatabaseModule.INSTANCE.provideEpaperDao(localDatabase);
        return b_2.d(result);
    }
}
