/*
 * Edit transform that stores the given Int under SUBSCRIPTION_STATUS and replaces whatever value
 * was stored before.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveSubscriptionStatusAction(private val value: Int) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.SUBSCRIPTION_STATUS] = value
    }
}
