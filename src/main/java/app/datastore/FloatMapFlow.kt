/*
 * Wraps a Preferences flow so its collectors receive the stored font size as a Float, with 0f as
 * the default, through FloatMapCollector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatMapFlow(private val source: Flow<Preferences>): Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>)
    = source.collect(FloatMapCollector(collector))
}
