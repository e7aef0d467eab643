/*
 * Stores the constructor's checked flag under IS_USED_ACCOUNT, overwriting any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveIsUsedAccountAction(private val checked: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[DataStoreKeys.IS_USED_ACCOUNT] = checked
    }
}
