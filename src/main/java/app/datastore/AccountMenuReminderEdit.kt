/*
 * Writes the fixed enabled flag into the ACCOUNT_MENU_REMINDER key of whatever MutablePreferences
 * it is invoked on.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class AccountMenuReminderEdit(private val enabled: Boolean) {

    suspend operator fun invoke(
        preferences: MutablePreferences
    ) {
        preferences[DataStoreKeys.ACCOUNT_MENU_REMINDER] = enabled
    }

}
