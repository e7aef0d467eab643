/*
 * Has the shape of a suspend (FlowCollector<Preferences>, Throwable) -> Unit block, so it can act
 * as the catch handler of a preferences flow.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import kotlin.coroutines.Continuation

// Logs I/O errors while reading preferences and rethrows any other error.
class LastBookmarkChangeErrorHandler :
    Function3<FlowCollector<Preferences>, Throwable, Continuation<Unit>, Any?> {
    override fun invoke(
        collector: FlowCollector<Preferences>,
        error: Throwable,
        cont: Continuation<Unit>
    ): Any? {
        when (error) {
            is IOException -> {
                // A null message is logged as the text "null".
                Logger.log(error.message.toString())
            }
            else -> {
                throw error
            }
        }
        // The collector is never called, so after an IOException no fallback preferences are
        // emitted and the flow just completes.
        return Unit
    }
}
