/*
 * Stores the given login type integer, replacing any earlier value for that key.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveLoginTypeAction(private val loginType: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.LOGIN_TYPE] = loginType
    }
}
