/*
 * Handles an error from a preferences read: an IOException is logged using its message, the text
 * "null" if there is none, and then dropped without emitting anything downstream.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class ReadPersonalizationDotsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            Logger.log(cause.message.toString())
        } else {
            // Anything other than an I/O failure is rethrown
            throw cause
        }
    }
}
