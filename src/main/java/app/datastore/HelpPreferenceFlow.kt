/*
 * Turns each Preferences snapshot into a Help object by parsing the JSON string stored under
 * HELP_QA with Moshi, emitting null when nothing is stored.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import com.squareup.moshi.Moshi
import id.kompas.app.service.model.help.Help
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HelpPreferenceFlow(private val flow: Flow<Preferences>) : Flow<Help?> {
    override suspend fun collect(collector: FlowCollector<Help?>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val stored = value.get(DataStoreKeys.HELP_QA)
                val help = stored?.let {
                    // A new Moshi instance and adapter are built on every emission that has stored
                    // JSON.
                    val adapter = Moshi.Builder().build().adapter(Help::class.java)
                    // Returns null for a JSON null literal, and throws on malformed JSON, which
                    // ends collection.
                    adapter.fromJson(it)
                }
                collector.emit(help)
            }
        })
    }
}
