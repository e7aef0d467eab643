/*
 * Writes 0 to the subscription status key, replacing whatever value was stored.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class ResetSubscriptionStatusAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.SUBSCRIPTION_STATUS] = 0
    }
}
