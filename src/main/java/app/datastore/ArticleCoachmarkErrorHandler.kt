package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class ArticleCoachmarkErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, error: Throwable) {
        when (error) {
            is IOException -> {
                // IOException is logged and empty preferences are emitted to collector; a null message logs
                // as "null".
                Logger.logError(error.message.toString())
                collector.emit(emptyPreferences())
            }

            else -> {
                // Any other error propagates.
                throw error
            }
        }
    }
}
