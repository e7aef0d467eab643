package app.di3;

import dagger.internal.Preconditions;

import app.library.AikoHotTopicSessionDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderA {

    /**
     * Returns what provideEpaperDao yields for this database, typed here as
     * AikoHotTopicSessionDao.
     */
    public static AikoHotTopicSessionDao provideStorageA(LocalDatabase localDatabase) {
        AikoHotTopicSessionDao result = DatabaseModule.INSTANCE.provideEpaperDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
