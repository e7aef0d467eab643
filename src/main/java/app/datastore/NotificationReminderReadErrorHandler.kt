package app.datastore

import androidx.datastore.preferences.core.Preferences
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class NotificationReminderReadErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        // This code use for errors while reading data from DataStore
        if (throwable is IOException) {
            // If message is null, toString() logs the text "null" rather than failing.
            Logger.log.log(throwable.message.toString())
        } else {
            throw throwable
        }
    }
}
