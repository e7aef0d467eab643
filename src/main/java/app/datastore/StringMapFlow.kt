/*
 * Wraps a Preferences flow so its collectors receive the GUID string, or "-" when it is absent,
 * through StringMapCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringMapFlow(private val source: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect(StringMapCollector(collector))
}
