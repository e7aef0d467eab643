/*
 * Stores the given boolean under IS_ANON_USER_PAYMENT in the MutablePreferences supplied to
 * invoke.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SubscribeValueSaver(private val subscribeValue: Boolean) {
    suspend operator fun invoke(editor: MutablePreferences) {
        editor[DataStoreKeys.IS_ANON_USER_PAYMENT] = subscribeValue
    }
}
