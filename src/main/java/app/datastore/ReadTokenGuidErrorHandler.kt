/*
 * Flow.catch action for Preferences reads. It swallows an IOException after logging it at debug
 * level, emits no fallback value and rethrows every other throwable.
 */
package app.datastore

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import java.io.IOException

class ReadTokenGuidErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        if (throwable is IOException) {
            // A null message is printed as "null" rather than failing the log call.
            Timber.d(throwable.message.toString())
        } else {
            // Cancellation and errors that are not IO still reach the caller.
            throw throwable
        }
    }

}
