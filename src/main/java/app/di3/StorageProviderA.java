package app.di3;

import dagger.internal.Preconditions;

import app.library.AikoHotTopicSessionDAO;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderA {

    /**
     * Returns what provideEpaperDao yields for this database, typed here as
     * AikoHotTopicSessionDAO.
     */
    public static AikoHotTopicSessionDAO provideStorageA(LocalDatabase localDatabase) {
        AikoHotTopicSessionDAO result = DatabaseModule.INSTANCE.provideEpaperDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
