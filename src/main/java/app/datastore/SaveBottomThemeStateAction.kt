/*
 * Writes the constructor's Boolean into the given MutablePreferences under BOTTOM_SHEET_THEME,
 * replacing any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveBottomThemeStateAction(
    private val value: Boolean
){
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.set(DataStoreKeys.BOTTOM_SHEET_THEME, value)
    }
}
