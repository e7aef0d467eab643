/*
 * Re-emits every upstream preferences snapshot as the boolean under CHECKED_INSTALL_REFERRER,
 * using a wrapping collector created on each collect; snapshots lacking that key yield false
 * rather than being skipped.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlowAlt(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanPreferenceFlowAltCollector(collector))
    }

    class BooleanPreferenceFlowAltCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            downstream.emit(value[DataStoreKeys.CHECKED_INSTALL_REFERRER] ?: false)
        }

    }
}
