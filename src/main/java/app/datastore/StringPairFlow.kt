/*
 * Turns each preferences snapshot from the source flow into a two-element list, with verified
 * status first and date verified second.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPairFlow(val source: Flow<Preferences>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect { preferences ->
            val verifiedStatusValue = preferences[DataStoreKeys.VERIFIED_STATUS] ?: ""
            val dateVerifiedValue = preferences[DataStoreKeys.DATE_VERIFIED] ?: ""
            collector.emit(arrayListOf(verifiedStatusValue, dateVerifiedValue))
        }
    }
}
