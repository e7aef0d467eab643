/*
 * Handles Preferences flow errors: an IOException is logged without emitting anything to
 * collector, and any other Throwable is rethrown.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class EbookPageErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, error: Throwable) {
        when (error) {
            is IOException -> {
                // A null message logs as "null".
                Logger.logError(error.message.toString())
            }

            else -> {
                throw error
            }
        }
    }
}
