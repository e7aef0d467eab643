package app.di3;

import ao.b_2;

import app.library.AudioDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderB implements a_2 {

    /**
     * Returns what provideAudioPlayerDao yields for this database, typed here as AudioDao.
     */
    public static AudioDao provideStorageB(LocalDatabase localDatabase) {
        AudioDao result = DatabaseModule.INSTANCE.provideAudioPlayerDao(localDatabase);
        return b_2.d(result);
    }
}
