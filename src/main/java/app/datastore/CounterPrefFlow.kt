/*
 * Adapts a Preferences flow into an Int flow: collecting it collects the source and forwards
 * OPENED_ARTICLE_COUNT per snapshot through the nested collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CounterPrefFlow(private val flow: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(CounterPrefCollector(collector))
    }

    class CounterPrefCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key reads as 0.
            collector.emit(value[DataStoreKeys.OPENED_ARTICLE_COUNT] ?: 0)
        }
    }
}
