/*
 * Turns a Preferences flow into a flow of lists by wrapping each collector in PairFlowCollector,
 * which builds one list per snapshot.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PairFlow(private val flow: Flow<Preferences>) : Flow<List<Any>> {

    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        flow.collect(PairFlowCollector(collector))
    }

}
