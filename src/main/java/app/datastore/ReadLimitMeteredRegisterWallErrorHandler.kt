/*
 * Error handler for a preferences read that logs IOException and rethrows any other failure to the
 * caller.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

public class ReadLimitMeteredRegisterWallErrorHandler {
  public suspend operator fun invoke(collector: FlowCollector<in Preferences>, error: Throwable) {
    if (error is IOException) {
      // Collector gets no fallback value, so an I/O failure only leaves a log line.
      Logger.error(error.message.toString())
    } else {
      throw error
    }
  }
}
