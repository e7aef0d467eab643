package app.di3

import ad0.f1_2
import ad0.l0_2
import dagger.Provides

object SessionModule {
    /**
     * Each call goes straight to f1_2; with no scope annotation, nothing is cached here.
     */
    @Provides fun provideAccessSession(): l0_2 = f1_2.b()

    @Provides fun provideRefreshSession(): l0_2 = f1_2.c()
}
