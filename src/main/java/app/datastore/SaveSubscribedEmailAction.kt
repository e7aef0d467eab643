/*
 * Edit transform for a Preferences store. It writes the given String under SUBSCRIBED_EMAIL and
 * overwrites any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveSubscribedEmailAction(
    private val value: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend operator
            fun invoke(
        preferences: MutablePreferences,
    ) {
        preferences[DataStoreKeys.SUBSCRIBED_EMAIL] = value
    }
}
