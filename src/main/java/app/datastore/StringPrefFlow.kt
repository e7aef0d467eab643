/*
 * Each collect subscribes to the upstream preferences flow and wraps the downstream collector in a
 * StringPrefCollector, so every snapshot emits the bookmark string.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Transforms DataStore Preferences into String
class StringPrefFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(StringPrefCollector(collector))
    }
}
