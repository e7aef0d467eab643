/*
 * Turns each Preferences snapshot into a PersonalizeTabsItem by parsing the JSON string stored
 * under PERSONALIZE_TABS with Moshi, emitting one value per upstream snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import com.squareup.moshi.Moshi
import id.kompas.app.refactor.domain.entities.home.personalization.PersonalizeTabsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PersonalizeTabsItemFlow(private val flow: Flow<Preferences>) : Flow<PersonalizeTabsItem?> {
    override suspend fun collect(collector: FlowCollector<PersonalizeTabsItem?>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val stored = value.get(DataStoreKeys.PERSONALIZE_TABS)
                val item = stored?.let {
                    // A new Moshi instance and adapter are built on every emission that has stored
                    // JSON.
                    val adapter = Moshi.Builder().build().adapter(PersonalizeTabsItem::class.java)
                    // Returns null for a JSON null literal, and throws on malformed JSON, which
                    // ends collection.
                    adapter.fromJson(it)
                }
                // Emits null both when the key is absent and when the JSON parses to null.
                collector.emit(item)
            }
        })
    }
}
