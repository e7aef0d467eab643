/*
 * Logs the message of an IOException and rethrows any other throwable.
 */
package app.datastore

import logging.Logger
import java.io.IOException

class ReadInstallReferrerErrorHandler() {
    fun invoke(e: Throwable) {
        if (e is IOException) {
            // A null message logs as "null".
            Logger.log(e.message.toString())
        } else {
            throw e
        }
    }
}
