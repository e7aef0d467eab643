/*
 * Edit transform for a Preferences store. It writes the given text under HELP_QA and overwrites
 * any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveHelpDataAction(private val value: String) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.HELP_QA] = value
    }

}
