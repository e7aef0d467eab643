/*
 * Returns the CoroutineDispatcher from SessionModule.provideRefreshSession, taking no inputs. A
 * null result throws NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;


public final class SecondDataProvider {

    public static CoroutineDispatcher provideSecondData() {
        CoroutineDispatcher dispatcher = SessionModule.INSTANCE.provideRefreshSession();
        return Preconditions.checkNotNullFromProvides(dispatcher);
    }
}
