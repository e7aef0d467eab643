/*
 * Stores the given font size under FONT_SIZE in the MutablePreferences passed to invoke.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class FontSizeSaver(private val fontSize: Float) {
    suspend operator fun invoke(editor: MutablePreferences) {
        editor[DataStoreKeys.FONT_SIZE] = fontSize
    }
}
