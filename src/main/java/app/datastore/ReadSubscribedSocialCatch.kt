/*
 * Wraps a Preferences flow so that an upstream IOException is logged and ends the flow quietly,
 * while non-IO exceptions still reach the collector as failures.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

val Flow<Preferences>.readSubscribedSocialCatch: Flow<Preferences> get() = catch { exception ->
    if (exception is IOException) {
        Logger.error2(exception.message.toString())
    } else {
        throw exception
    }
}
