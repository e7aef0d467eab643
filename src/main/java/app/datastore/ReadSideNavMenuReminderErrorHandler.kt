/*
 * Only IOException is absorbed, with its message logged, and all other Throwables escape through
 * the rethrow.
 */
package app.datastore

import logging.Logger
import java.io.IOException

class ReadSideNavMenuReminderErrorHandler {
    suspend fun handle(error: Throwable) {
        if (error is IOException) {
            Logger.Log2.log(error.message.toString())
        } else {
            throw error
        }
    }
}
