/*
 * Exposes a Preferences flow as a flow of two-element lists, first name then last name, by
 * collecting the source through StringListMapCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringListMapFlow(val source: Flow<Preferences>): Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>)
    = source.collect(StringListMapCollector(collector))
}
