package app.di3;

import dagger.internal.Preconditions;

import app.library.EpaperDao;

import id.kompas.app.service.storage.LocalDatabase;

import dagger.internal.Factory;

public final class StorageProviderE implements Factory {

    /**
     * Returns what provideNotificationDao yields for this database, typed here as EpaperDao.
     */
    public static EpaperDao provideStorageE(LocalDatabase localDatabase) {
        EpaperDao result = DatabaseModule.INSTANCE.provideNotificationDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
