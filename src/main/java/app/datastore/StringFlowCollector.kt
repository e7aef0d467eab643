package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import x5.d_2

class StringFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<d_2> {


    override suspend fun emit(preferences: d_2) {
        // A missing email falls back to an empty string, never null.
        collector.emit(preferences.b(DataStoreKeys.EMAIL) ?: "")
    }
}
