/*
 * Handles a failure raised while preferences are read, matching a collector-plus-throwable handler
 * shape.
 */
package app.datastore

import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import java.io.IOException

class ReadEpaperCoachmarkErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        // Only IOException is absorbed: its message is logged, so a null message appears as
        // "null", nothing is emitted and any other throwable is rethrown.
        when (throwable) {
            is IOException -> Logger.log(
                throwable.message.toString()
            )

            else -> throw (throwable)
        }
    }
}
