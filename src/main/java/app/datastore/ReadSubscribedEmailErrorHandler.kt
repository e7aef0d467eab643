/*
 * Filters preference read failures: an IOException is logged and dropped, and all other errors are
 * rethrown.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

public class ReadSubscribedEmailErrorHandler {
  public suspend operator fun invoke(collector: FlowCollector<in Preferences>, error: Throwable) {
    if (error is IOException) {
      // Logging is the only effect for an IOException; collector is never emitted to.
      Logger.error(error.message.toString())
    } else {
      throw error
    }
  }
}
