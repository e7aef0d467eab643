package app.di3;

import ao.b_2;

import app.library.SidenavDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderH implements a_2 {

    /**
     * Returns what provideDeeplinkDao yields for this database, typed here as SidenavDao.
     */
    public static SidenavDao provideStorageH(LocalDatabase localDatabase) {
        SidenavDao result = DatabaseModule.INSTANCE.provideDeeplinkDao(localDatabase);
        return b_2.d(result);
    }
}
