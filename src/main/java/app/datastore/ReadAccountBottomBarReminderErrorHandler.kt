/*
 * Used as a Flow.catch action on Preferences reads. IOException is only logged at debug level and
 * nothing is emitted. Every other throwable propagates.
 */
package app.datastore

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import java.io.IOException

class ReadAccountBottomBarReminderErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        if (throwable is IOException) {
            // A null message is logged as the text "null" because of toString().
            Timber.d(throwable.message.toString())
        } else {
            // Rethrowing keeps cancellation and errors that are not IO visible to the collector.
            throw throwable
        }
    }

}
