/*
 * Each collect wraps the downstream collector in a DefaultTruePrefCollector, so an absent reminder
 * key reads as true.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultTruePrefFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow.collect(DefaultTruePrefCollector(collector))
}
}
