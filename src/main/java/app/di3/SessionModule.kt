package app.di3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import dagger.Provides

object SessionModule {
    /**
     * Each call goes straight to Dispatchers; with no scope annotation, nothing is cached here.
     */
    @Provides fun provideAccessSession(): CoroutineDispatcher = Dispatchers.IO

    @Provides fun provideRefreshSession(): CoroutineDispatcher = Dispatchers.Main
}
