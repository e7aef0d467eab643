/*
 * Matches the Flow.catch action type for Preferences. IOException is logged at debug level and
 * dropped without emitting, and other throwables are thrown again.
 */
package app.datastore

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import java.io.IOException

class ReadOnBoardingErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        if (throwable is IOException) {
            // toString() keeps a null message loggable: it is written as the text "null".
            Timber.d(throwable.message.toString())
        } else {
            // Anything that is not an IOException, such as cancellation, keeps propagating
            // upstream.
            throw throwable
        }
    }

}
