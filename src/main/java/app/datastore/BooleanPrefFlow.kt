/*
 * Each collect subscribes to the upstream preferences flow and hands every snapshot to a
 * BooleanPrefCollector, which forwards the bottom-sheet theme flag downstream.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Transforms DataStore Preferences into Boolean
class BooleanPrefFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPrefCollector(collector))
    }
}
