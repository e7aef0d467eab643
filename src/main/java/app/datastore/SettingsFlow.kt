/*
 * Maps each Preferences snapshot to a two-item list of BOOK_NAME and BANNER_BOOKS;
 * SettingsFlowCollector builds it once per upstream emission and forwards it to the caller's
 * collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlow(private val upstream: Flow<Preferences>): Flow<List<Any>> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        upstream.collect(
            SettingsFlowCollector(
                collector
            )
        )
    }

    class SettingsFlowCollector(
        private val downstream: FlowCollector<List<Any>>
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val blockbaster = value[DataStoreKeys.BOOK_NAME] ?: "-"
            val bannerBooks = value[DataStoreKeys.BANNER_BOOKS] ?: false


            // Elements are untyped, so readers must cast by position: index 0 is a String and
            // index 1 a Boolean; with neither key stored the list is ["-", false].
            downstream.emit(ArrayList<Any>() + listOf(blockbaster, bannerBooks))


        }
    }


}
