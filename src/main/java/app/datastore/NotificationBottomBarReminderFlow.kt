/*
 * Maps each preferences snapshot from the source flow to one Boolean read from
 * NOTIFICATION_BOTTOM_BAR_REMINDER.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationBottomBarReminderFlow(val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { preferences ->
            collector.emit(preferences[DataStoreKeys.NOTIFICATION_BOTTOM_BAR_REMINDER] ?: false)
        }
    }
}
