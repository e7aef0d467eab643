package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import x5.d_2

class PairFlowCollector(private val collector: FlowCollector<List<Any>>) : FlowCollector<d_2> {

    // Emits [personalization status, personalization date], with false and "" as defaults
    override suspend fun emit(preferences: d_2) {
        val list = mutableListOf<Any>()
        list.add(preferences.b(DataStoreKeys.PERSONALIZATION_STATUS) ?: false)
        // Index 0 is status, index 1 date; the list always holds both items.
        list.add(preferences.b(DataStoreKeys.PERSONALIZATION_DATE) ?: "")
        collector.emit(list)
    }
}
