/*
 * Removes only the access token entry from the mutable preferences passed in.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class ClearSubscriptionAction() {
    fun invoke(preferences: MutablePreferences) {
        preferences.remove(DataStoreKeys.ACCESS_TOKEN)
    }
}
