/*
 * Overwrites the stored access token with "-" instead of removing the key.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class ResetAccessTokenAction {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[DataStoreKeys.ACCESS_TOKEN] = "-"
    }
}
