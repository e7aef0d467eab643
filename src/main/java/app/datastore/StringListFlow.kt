/*
 * Turns each Preferences snapshot into a three-item list of access token, GUID and email, in that
 * fixed order, so readers rely on positions 0 to 2.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringListFlow(private val upstream: Flow<Preferences>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) = upstream.collect(
        StringListCollector(collector)
    )

    class StringListCollector(private val collector: FlowCollector<List<String>>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing token becomes an empty string, while a missing GUID or email becomes "-",
            // so callers must check each placeholder separately.
            val token: String = value[DataStoreKeys.ACCESS_TOKEN] ?: ""
            val itemTwo: String = value[DataStoreKeys.GUID] ?: "-"
            val itemThree: String = value[DataStoreKeys.EMAIL] ?: "-"
            val itemList: ArrayList<String> = arrayListOf(token, itemTwo, itemThree)
            collector.emit(itemList)
        }
    }
}
