package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import x5.d_2

class BooleanFlow2(private val flow: Flow<d_2>) : Flow<Boolean> {


    override suspend fun collect(collector: FlowCollector<Boolean>) {
         // Maps each upstream value to the account menu reminder flag.
         flow.collect(BooleanFlowCollector(collector))
    }
}
