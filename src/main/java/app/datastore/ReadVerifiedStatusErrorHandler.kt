/*
 * Handler in Flow.catch form for a Preferences flow. It logs an IOException at debug level without
 * emitting a value; it throws any other throwable on to the caller.
 */
package app.datastore

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import java.io.IOException

class ReadVerifiedStatusErrorHandler :  suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        if (throwable is IOException) {
            // toString() turns a null message into the text "null".
            Timber.d(throwable.message.toString())
        } else {
            // Keeps cancellation and errors that are not IO from being hidden.
            throw throwable
        }
    }
}
