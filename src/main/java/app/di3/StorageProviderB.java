package app.di3;

import dagger.internal.Preconditions;

import app.library.AudioDao;

import id.kompas.app.service.storage.LocalDatabase;

import dagger.internal.Factory;

public final class StorageProviderB implements Factory {

    /**
     * Returns what provideAudioPlayerDao yields for this database, typed here as AudioDao.
     */
    public static AudioDao provideStorageB(LocalDatabase localDatabase) {
        AudioDao result = DatabaseModule.INSTANCE.provideAudioPlayerDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
