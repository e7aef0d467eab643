/*
 * Returns the AudioDao that DatabaseModule.provideAudioPlayerDao takes from the given
 * LocalDatabase. A null result throws NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.AudioDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderB {

    public static AudioDao provideStorageB(LocalDatabase localDatabase) {
        AudioDao result = DatabaseModule.INSTANCE.provideAudioPlayerDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
