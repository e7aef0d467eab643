/*
 * Gives a Preferences flow a guard: an IOException from upstream is logged and the flow ends
 * normally without further values, but every other throwable is rethrown.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

val Flow<Preferences>.readMaxMinVersionCatch: Flow<Preferences> get() =
catch { throwable ->
    if (throwable is IOException) {
        Logger.error2(throwable.message.toString())
    } else {
        throw throwable
    }
}
