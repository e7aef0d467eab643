/*
 * Deletes the string entry whose key is the stored GUID, but only when that entry holds a
 * non-empty value other than "-".
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class RemoveTransactionIdAction {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // A missing GUID falls back to the key "-".
        val guid = prefs[DataStoreKeys.GUID] ?: "-"
        val originalTransactionId = prefs[stringPreferencesKey(guid)] ?: "-"

        if (originalTransactionId != "-" && originalTransactionId != "") {
            prefs.remove(stringPreferencesKey(guid))
        }
    }
}
