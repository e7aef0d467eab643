/*
 * Writes the constructor's firstOpen value into FIRST_OPEN on the MutablePreferences passed to
 * invoke.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class FirstOpenSaver(private val firstOpen: Boolean) {
    suspend operator fun invoke(editor: MutablePreferences) {
        editor[DataStoreKeys.FIRST_OPEN] = firstOpen
    }
}
