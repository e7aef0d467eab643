/*
 * Writes the isSubmit flag captured at construction into PERSONALIZATION_DOTS, overwriting any
 * previous value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SavePersonalizationDotsAction(private val isSubmit: Boolean) {
    fun invoke(preferences: MutablePreferences) {
        preferences[DataStoreKeys.PERSONALIZATION_DOTS] = isSubmit
    }
}
