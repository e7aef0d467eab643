package app.di3;

import dagger.internal.Preconditions;

import app.library.SuggestionDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderJ {

    /**
     * Returns what provideDynamicTabDao yields for this database, typed here as SuggestionDao.
     */
    public static SuggestionDao provideStorageJ(LocalDatabase localDatabase) {
        SuggestionDao result = DatabaseModule.INSTANCE.provideDynamicTabDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
