/*
 * Turns a stream of preference snapshots into a stream of booleans: collect wraps the downstream
 * collector in BooleanCollector, which reads IS_PURCHASED_ANON from each snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class BooleanFlow(
  private val `data`: Flow<Preferences>,
) : Flow<Boolean> {
  public class BooleanCollector(
    public val col2: FlowCollector<Boolean>,
  ) : FlowCollector<Preferences> {
    public override suspend fun emit(value: Preferences) {
      // A missing key emits false.
      col2.emit(value[DataStoreKeys.IS_PURCHASED_ANON] ?: false)
    }
  }

  public override suspend fun collect(col2: FlowCollector<Boolean>) {
    data.collect(BooleanCollector(col2))
  }
}
