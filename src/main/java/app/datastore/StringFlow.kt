package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import x5.d_2

class StringFlow(private val flow: Flow<d_2>) : Flow<String> {


    /**
     * Maps each upstream value to the email string through StringFlowCollector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
         flow.collect(StringFlowCollector(collector))
    }
}
