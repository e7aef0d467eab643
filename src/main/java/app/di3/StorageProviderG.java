package app.di3;

import ao.b_2;

import app.library.NotificationDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderG implements a_2 {

    /**
     * Returns what provideHotTopicDao yields for this database, typed here as NotificationDao.
     */
    public static NotificationDao provideStorageG(LocalDatabase localDatabase) {
        NotificationDao result = DatabaseModule.INSTANCE.provideHotTopicDao(localDatabase);
        return b_2.d(result);
    }
}
