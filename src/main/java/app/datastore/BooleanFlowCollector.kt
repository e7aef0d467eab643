package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import x5.d_2

class BooleanFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<d_2> {


    override suspend fun emit(preferences: d_2) {
        // A missing value defaults to true, unlike PairFlowCollector's false status.
        collector.emit(preferences.b(DataStoreKeys.ACCOUNT_MENU_REMINDER) ?: true)
    }
}
