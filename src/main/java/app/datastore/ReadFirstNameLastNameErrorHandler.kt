/*
 * Handles a failure while reading Preferences: an IOException is logged by its message and not
 * rethrown, while any other throwable is rethrown unchanged to the caller.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import logging.Logger
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class ReadFirstNameLastNameErrorHandler {


    suspend operator fun invoke(
            collector: FlowCollector<Preferences>,
            cause: Throwable,
    ) {

        when (cause) {
            is IOException -> Logger.error(cause.message.toString())
            else -> throw cause
        }

    }


}
