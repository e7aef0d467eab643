/*
 * Returns the CoroutineDispatcher from SessionModule.provideAccessSession, taking no inputs. A
 * null result throws NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;


public final class FirstDataProvider {

    public static CoroutineDispatcher provideFirstData() {
        CoroutineDispatcher dispatcher = SessionModule.INSTANCE.provideAccessSession();
        return Preconditions.checkNotNullFromProvides(dispatcher);
    }
}
