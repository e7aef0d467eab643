/*
 * Stores the given access token as is, overwriting the previously saved token.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveAccessTokenAction(private val token: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.ACCESS_TOKEN] = token
    }
}
