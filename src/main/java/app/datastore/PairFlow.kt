package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import x5.d_2

class PairFlow(private val flow: Flow<d_2>) : Flow<List<Any>> {

    /**
     * Maps each upstream value to a two-item list through PairFlowCollector.
     */
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        flow.collect(PairFlowCollector(collector))
    }

}
