/*
 * Catch-style handler for a Preferences flow. It logs an IOException at debug level and emits
 * nothing; it rethrows anything else.
 */
package app.datastore

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import java.io.IOException

class ReadNotificationPaymentErrorHandler :  suspend (FlowCollector<Preferences>, Throwable)->Unit {

    override suspend operator fun invoke(collector: FlowCollector<Preferences>, t: Throwable) {
        if (t is IOException) {
            // toString() makes a missing message print as "null" instead of throwing.
            Timber.d(t.message.toString())
        } else {
            // Errors that are not IO, cancellation among them, are not swallowed here.
            throw t
        }
    }

}
