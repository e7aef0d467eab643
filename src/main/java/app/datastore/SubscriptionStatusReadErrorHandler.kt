package app.datastore

import androidx.datastore.preferences.core.Preferences
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class SubscriptionStatusReadErrorHandler {
    /**
     * IOException messages are logged without emitting to collector; every other throwable
     * propagates unchanged.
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
