/*
 * Adds the same IOException handling to a Preferences flow: the message is logged and the flow
 * completes, and every other exception type propagates unchanged.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

val Flow<Preferences>.readSubscriptionCatch: Flow<Preferences> get() = catch { exception ->
    if (exception is IOException) {
        Logger.error2(exception.message.toString())
    } else {
        throw exception
    }
}
