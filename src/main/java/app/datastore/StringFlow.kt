/*
 * Turns a Preferences flow into a String flow. Each collector is wrapped in StringFlowCollector,
 * which reads the value from every snapshot.
 */
package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class StringFlow(private val flow: Flow<Preferences>) : Flow<String> {


    override suspend fun collect(collector: FlowCollector<String>) {
         flow.collect(StringFlowCollector(collector))
    }
}
