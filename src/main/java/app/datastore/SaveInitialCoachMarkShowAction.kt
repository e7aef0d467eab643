/*
 * Edit transform that stores the given Boolean under ON_INITIAL_COACH_MARK_SHOW and replaces any
 * earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveInitialCoachMarkShowAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.ON_INITIAL_COACH_MARK_SHOW] = value
    }

}
