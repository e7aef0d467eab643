/*
 * Maps each preferences snapshot to the bottom-sheet theme flag, emitting false when the key is
 * unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreKeys.BOTTOM_SHEET_THEME] ?: false)
    }
}
