/*
 * Writes the account bottom-bar reminder flag into the preferences being edited, overwriting any
 * earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class AccountBottomBarReminderAction(private val reminder: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.ACCOUNT_BOTTOM_BAR_REMINDER] = reminder
    }
}
