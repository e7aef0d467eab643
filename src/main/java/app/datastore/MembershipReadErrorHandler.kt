package app.datastore

import androidx.datastore.preferences.core.Preferences
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

/**
 * Error handler for membership data read operations.
 */
class MembershipReadErrorHandler {
    /**
     * An IOException is only logged and nothing is emitted to collector; any other throwable is
     * rethrown.
     */
    suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        // This code use for errors while reading data from DataStore
        if (throwable is IOException) {
            Logger.log.log(throwable.message.toString())
        } else {
            throw throwable
        }
    }
}
