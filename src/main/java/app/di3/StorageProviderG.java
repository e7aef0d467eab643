/*
 * Hands out the NotificationDao of a LocalDatabase, which must already exist. If DatabaseModule
 * gives back null, checkNotNullFromProvides throws NullPointerException instead of returning it.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.NotificationDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderG {

    /**
     * Returns what provideNotificationDao yields for this database.
     */
    public static NotificationDao provideStorageG(LocalDatabase localDatabase) {
        NotificationDao result = DatabaseModule.INSTANCE.provideNotificationDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
