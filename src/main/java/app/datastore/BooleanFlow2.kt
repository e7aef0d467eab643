/*
 * Turns a Preferences flow into a Boolean flow: each collector is wrapped in BooleanFlowCollector,
 * which picks the value from every snapshot.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class BooleanFlow2(private val flow: Flow<Preferences>) : Flow<Boolean> {


    override suspend fun collect(collector: FlowCollector<Boolean>) {
         flow.collect(BooleanFlowCollector(collector))
    }
}
