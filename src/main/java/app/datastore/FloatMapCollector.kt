/*
 * Reads FONT_SIZE from each Preferences snapshot and forwards it downstream, using 0f when no font
 * size is stored; a value that is not Preferences fails the cast.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FloatMapCollector<T>(private val collector: FlowCollector<Float>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        val enumValue = prefs[DataStoreKeys.FONT_SIZE] ?: 0f
        collector.emit(enumValue)
    }

}
