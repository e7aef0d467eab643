package app.di3;

import ao.b_2;

import app.library.SuggestionDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderJ implements a_2 {

    /**
     * Returns what provideDynamicTabDao yields for this database, typed here as SuggestionDao.
     */
    public static SuggestionDao provideStorageJ(LocalDatabase localDatabase) {
        SuggestionDao result = DatabaseModule.INSTANCE.provideDynamicTabDao(localDatabase);
        return b_2.d(result);
    }
}
