/*
 * Turns a Preferences flow into a String flow by collecting the source through
 * EmptyStringMapCollector, so an unset payment-success key emits an empty string.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyStringMapFlow(private val source: Flow<Preferences>): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>)
        = source.collect(EmptyStringMapCollector(collector))

}
