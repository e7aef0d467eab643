/*
 * Turns each preference snapshot from data into its SUBSCRIBED_SOCIAL string by wrapping the
 * downstream collector in StringFieldCollectorB.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class StringFieldFlowB(
  private val `data`: Flow<Preferences>,
) : Flow<String> {
  public class StringFieldCollectorB(
    public val col2: FlowCollector<String>,
  ) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
      // An absent value emits an empty string, so collectors never receive null.
      col2.emit(value[DataStoreKeys.SUBSCRIBED_SOCIAL] ?: "")
    }
  }

  public override suspend fun collect(col2: FlowCollector<String>) {
    data.collect(StringFieldCollectorB(col2))
  }
}
