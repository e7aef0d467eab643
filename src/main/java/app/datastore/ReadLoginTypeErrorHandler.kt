/*
 * Recovers from I/O failures while reading preferences by logging them; any other error propagates
 * unchanged.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

public class ReadLoginTypeErrorHandler {
  public suspend operator fun invoke(collector: FlowCollector<Preferences>, error: Throwable) {
    if (error is IOException) {
      // The error is swallowed here and collector receives no value.
      Logger.error(error.message.toString())
    } else {
      throw error
    }
  }
}
