/*
 * Decides the outcome of a preferences read failure: IOException is logged and absorbed, and
 * anything else is thrown again.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

public class ReadPersonalizeTabsErrorHandler {
  public suspend operator fun invoke(collector: FlowCollector<Preferences>, error: Throwable) {
    if (error is IOException) {
      // No default is emitted to collector, so downstream sees no substitute value.
      Logger.error(error.message.toString())
    } else {
      throw error
    }
  }
}
