/*
 * Maps each preferences snapshot to the side-nav menu reminder flag; an unset key emits true, not
 * false.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultTruePrefCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreKeys.SIDE_NAV_MENU_REMINDER] ?: true)
    }
}
