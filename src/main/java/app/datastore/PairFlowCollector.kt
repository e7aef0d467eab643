/*
 * Builds a Boolean-then-String list from each Preferences snapshot for PairFlow's collector.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PairFlowCollector(private val collector: FlowCollector<List<Any>>) : FlowCollector<Preferences> {

    // Emits [personalization status, personalization date], with false and "" as defaults
    override suspend fun emit(preferences: Preferences) {
        // A new list is made on every emission, so lists already sent downstream are not changed
        // by later snapshots.
        val list = mutableListOf<Any>()
        list.add(preferences[DataStoreKeys.PERSONALIZATION_STATUS] ?: false)
        list.add(preferences[DataStoreKeys.PERSONALIZATION_DATE] ?: "")
        collector.emit(list)
    }
}
