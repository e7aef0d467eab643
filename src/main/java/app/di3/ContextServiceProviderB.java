/*
 * Returns the NetworkMonitor that StorageModule.provideAppStorage builds from the given Context. A
 * null result throws NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import android.content.Context;

import app.connectivity.NetworkMonitor;


public final class ContextServiceProviderB {

    public static NetworkMonitor provideContextService(Context context) {
        NetworkMonitor monitor = StorageModule.INSTANCE.provideAppStorage(context);
        return Preconditions.checkNotNullFromProvides(monitor);
    }
}
