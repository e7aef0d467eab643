/*
 * Handles a failure while reading preferences: an IOException is treated as recoverable, and every
 * other throwable is treated as fatal.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

public class ReadLimitMeteredPaywallErrorHandler {
  public suspend operator fun invoke(collector: FlowCollector<in Preferences>, error: Throwable) {
    if (error is IOException) {
      // Only the message is logged; nothing is emitted to collector.
      Logger.error(error.message.toString())
    } else {
      throw error
    }
  }
}
