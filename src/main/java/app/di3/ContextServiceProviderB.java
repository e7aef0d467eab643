package app.di3;

import ao.b_2;

import android.content.Context;

import app.connectivity.NetworkMonitor;

import k90.a_2;

public final class ContextServiceProviderB implements a_2 {

    /**
     * Returns the NetworkMonitor that StorageModule.provideAppStorage builds from the Context.
     */
    public static NetworkMonitor provideContextService(Context context) {
        NetworkMonitor monitor = StorageModule.INSTANCE.provideAppStorage(context);
        return b_2.d(monitor);
    }
}
