/*
 * Hands out the SuggestionDao of a LocalDatabase, which must already exist. If DatabaseModule
 * gives back null, checkNotNullFromProvides throws NullPointerException instead of returning it.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.SuggestionDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderJ {

    /**
     * Returns what provideSuggestionDao yields for this database.
     */
    public static SuggestionDao provideStorageJ(LocalDatabase localDatabase) {
        SuggestionDao result = DatabaseModule.INSTANCE.provideSuggestionDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
