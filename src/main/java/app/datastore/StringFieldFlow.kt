/*
 * Turns preference snapshots into a stream of strings: collect wraps the downstream collector in
 * StringFieldCollector, which reads ACCESS_TOKEN from each snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class StringFieldFlow(
  private val data: Flow<Preferences>,
) : Flow<String> {
  public class StringFieldCollector(
    public val collector: FlowCollector<String>,
  ) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
      // A missing access token emits an empty string, never null.
      collector.emit(value[DataStoreKeys.ACCESS_TOKEN] ?: "")
    }
  }

  public override suspend fun collect(collector: FlowCollector<String>) {
    data.collect(StringFieldCollector(collector))
  }
}
