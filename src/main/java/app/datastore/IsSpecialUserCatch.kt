/*
 * Returns a flow that logs the message of an IOException raised while reading preferences and then
 * completes without emitting more, while rethrowing any other exception.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

val Flow<Preferences>.isSpecialUserCatch get() = catch { throwable ->
    if (throwable is IOException) {
        Logger.error2(throwable.message.toString())
    } else {
        throw throwable
    }
}
