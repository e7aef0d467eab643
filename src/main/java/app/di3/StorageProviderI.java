package app.di3;

import ao.b_2;

import app.library.SidenavMenuDao;

import id.kompas.app.service.storage.LocalDatabase;

import k90.a_2;

public final class StorageProviderI implements a_2 {

    /**
     * Returns what provideSidenavDao yields for this database, typed here as SidenavMenuDao.
     */
    public static SidenavMenuDao provideStorageI(LocalDatabase localDatabase) {
        SidenavMenuDao result = DatabaseModule.INSTANCE.provideSidenavDao(localDatabase);
        return b_2.d(result);
    }
}
