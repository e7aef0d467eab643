/*
 * Exposes one DAO of an existing LocalDatabase for injection, so the database must be built first.
 * DatabaseModule performs the lookup, and a null DAO throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.library.AikoHotTopicSessionDAO;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderA {

    /**
     * Returns the database's AikoHotTopicSessionDAO.
     */
    public static AikoHotTopicSessionDAO provideStorageA(LocalDatabase localDatabase) {
        AikoHotTopicSessionDAO result = DatabaseModule.INSTANCE.provideAikoHotTopicSessionDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
