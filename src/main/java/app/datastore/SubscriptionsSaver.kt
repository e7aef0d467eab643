package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class SubscriptionsSaver(
    private val productId: String,
    private val purchaseToken: String,
    private val packageName: String,
    private val purchaseDate: String,
    private val purchaseValue: String,
    private val subscriptionValue: String
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // A missing guid becomes "-", which is treated like "": no per-guid entry is then written.
        val guidValue = prefs[DataStoreKeys.guid] ?: "-"
        prefs[DataStoreKeys.productId] = productId
        prefs[DataStoreKeys.purchaseToken] = purchaseToken
        prefs[DataStoreKeys.packageName] = packageName
        prefs[DataStoreKeys.purchaseDate] = purchaseDate
        prefs[DataStoreKeys.purchaseValue] = purchaseValue
        if (guidValue != "" && guidValue != "-") {
            // The guid itself names the key, so each guid keeps its own subscription value.
            val key = stringPreferencesKey(guidValue)
            prefs[key] = subscriptionValue
        }
    }
}
