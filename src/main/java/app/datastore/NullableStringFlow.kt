/*
 * Turns each preference snapshot from data into its STATE_TOKEN string. collect wraps the
 * downstream collector in NullableStringCollector, so one value is emitted per upstream snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class NullableStringFlow(
  private val data: Flow<Preferences>,
) : Flow<String> {
  public class NullableStringCollector(
    public val collector: FlowCollector<String>,
  ) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
      // An absent token emits "-" rather than null.
      collector.emit(value[DataStoreKeys.STATE_TOKEN] ?: "-")
    }
  }

  public override suspend fun collect(collector: FlowCollector<String>) {
    data.collect(NullableStringCollector(collector))
  }
}
