/*
 * Handles an error from a preferences read by logging an IOException and rethrowing every other
 * throwable.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import java.io.IOException
import logging.Logger
import kotlinx.coroutines.flow.FlowCollector

public class ReadSubsDataErrorHandler {
  public suspend operator fun invoke(collector: FlowCollector<in Preferences>,
      error: Throwable) {
    if (error is IOException) {
      // Absorbs the I/O failure after logging; collector is not written to.
      Logger.error(error.message.toString())
    } else {
      throw error
    }
  }
}
