/*
 * Casts each upstream value to Preferences and forwards its NOTIFICATION_PAYMENT_SUCCESS string,
 * emitting an empty string when that key is unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class EmptyStringMapCollector<T>(val collector: FlowCollector<String>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        collector.emit(prefs[DataStoreKeys.NOTIFICATION_PAYMENT_SUCCESS] ?: "")
    }

}
