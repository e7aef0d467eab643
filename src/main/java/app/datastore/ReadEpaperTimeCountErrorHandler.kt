/*
 * Error action for a Preferences flow. On an IOException it logs the message and emits nothing
 * further, and all other Throwables are thrown again.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

object ReadEpaperTimeCountErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<Preferences>, throwable: Throwable) {
        // An absent message is logged as "null" rather than failing.
        when (throwable) {
            is IOException -> Logger.log(throwable.message.toString())
            else -> throw throwable
        }
    }
}
