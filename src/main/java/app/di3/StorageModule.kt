/*
 * Binds one NetworkMonitor, built from the application context, wherever a NetworkMonitor is
 * injected.
 */
package app.di3

import android.content.Context
import app.connectivity.NetworkMonitor
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

object StorageModule {
    @Provides @Singleton fun provideAppStorage(@ApplicationContext context: Context): NetworkMonitor =
        NetworkMonitor(context)
}
