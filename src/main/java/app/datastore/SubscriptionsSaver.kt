/*
 * Records purchase details under fixed keys and, when a GUID is stored, also saves the
 * subscription value under a key named by that GUID.
 */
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
        // The GUID is read before any write, and an absent GUID is read as "-".
        val guidValue = prefs[DataStoreKeys.GUID] ?: "-"
        prefs[DataStoreKeys.PRODUCT_ID] = productId
        prefs[DataStoreKeys.PURCHASE_TOKEN] = purchaseToken
        prefs[DataStoreKeys.PACKAGE_NAME] = packageName
        prefs[DataStoreKeys.PURCHASE_DATE] = purchaseDate
        prefs[DataStoreKeys.PURCHASE_VALUE] = purchaseValue
        // For example, GUID "u1" stores subscriptionValue under key "u1", while an empty or
        // missing GUID skips only this write.
        if (guidValue != "" && guidValue != "-") {
            val key = stringPreferencesKey(guidValue)
            prefs[key] = subscriptionValue
        }
    }
}
