/*
 * Writes the constructor's boolean into NOTIFICATION_BOTTOM_BAR_REMINDER when invoked with a
 * MutablePreferences, replacing any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class NotificationReminderSaver(private val notificationBottomBarReminder: Boolean) {
    suspend operator fun invoke(editor: MutablePreferences) {
        editor[DataStoreKeys.NOTIFICATION_BOTTOM_BAR_REMINDER] = notificationBottomBarReminder
    }
}
