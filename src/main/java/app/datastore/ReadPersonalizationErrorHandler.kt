/*
 * Handles a failure thrown while reading Preferences. An IOException is logged and swallowed, so
 * nothing is emitted for it, and any other throwable is rethrown to the caller.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

class ReadPersonalizationErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        when (throwable) {
            is IOException -> {
                // A null message is logged as the text "null".
                Logger.log2.log(throwable.message.toString())
            }
            else -> {
                throw throwable
            }
        }
    }
}
