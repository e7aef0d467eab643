package app.di3;

import dagger.internal.Preconditions;

import app.library.NotificationDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderG {

    /**
     * Returns what provideHotTopicDao yields for this database, typed here as NotificationDao.
     */
    public static NotificationDao provideStorageG(LocalDatabase localDatabase) {
        NotificationDao result = DatabaseModule.INSTANCE.provideHotTopicDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
