package app.di3;

import dagger.internal.Preconditions;

import app.library.EbookDao;

import id.kompas.app.service.storage.LocalDatabase;


public final class StorageProviderD {

    /**
     * Returns what provideLogoDao yields for this database, typed here as EbookDao.
     */
    public static EbookDao provideStorageD(LocalDatabase localDatabase) {
        EbookDao result = DatabaseModule.INSTANCE.provideLogoDao(localDatabase);
        return Preconditions.checkNotNullFromProvides(result);
    }
}
