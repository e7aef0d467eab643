/*
 * Stores the constructor's checked flag under CHECKED_INSTALL_REFERRER, overwriting any earlier
 * value on each invocation.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveInstallReferrerAction(private val checked: Boolean) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[DataStoreKeys.CHECKED_INSTALL_REFERRER] = checked
    }
}
