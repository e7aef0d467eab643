/*
 * Builds a new two-element list from each Preferences snapshot, first name then last name, and
 * puts an empty string in place of any missing name; if only the first name is stored, the list is
 * [firstName, ""].
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringListMapCollector<T>(val collector: FlowCollector<List<String>>):
FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        mutableListOf<String>().apply {
            add(prefs[DataStoreKeys.FIRST_NAME] ?: "")
            add(prefs[DataStoreKeys.LAST_NAME] ?: "")
        }.also {
            collector.emit(it)
        }
    }

}
