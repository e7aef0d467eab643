package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringListMapCollector<T>(val collector: FlowCollector<List<String>>):
FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        // Always two entries, first name then last name; a missing one becomes "".
        mutableListOf<String>().apply {
            add(prefs[PreferencesKeys.firstName] ?: "")
            add(prefs[PreferencesKeys.lastName] ?: "")
        }.also {
            collector.emit(it)
        }
    }

}
