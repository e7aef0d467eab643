package app.datastore

import androidx.datastore.preferences.core.Preferences
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class ThemeReadErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        // This code use for errors while reading data from DataStore
        if (throwable is IOException) {
            Logger.log.log(throwable.message.toString())
        } else {
            // Only IOException is absorbed; cancellation and all other exceptions still reach the
            // caller.
            throw throwable
        }
    }
}
