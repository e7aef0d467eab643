/*
 * Maps each Preferences snapshot to the ACCOUNT_MENU_REMINDER flag and passes it downstream.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class BooleanFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {


    override suspend fun emit(preferences: Preferences) {
        // A missing key yields true, so the flag reads as on until a value is stored.
        collector.emit(preferences[DataStoreKeys.ACCOUNT_MENU_REMINDER] ?: true)
    }
}
