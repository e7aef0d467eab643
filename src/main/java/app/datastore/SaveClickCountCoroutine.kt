/*
 * Stores the click count given at construction under CLICK_COUNT in the passed mutable
 * preferences.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveClickCountCoroutine(private val clickCount: Int) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[DataStoreKeys.CLICK_COUNT] = clickCount
    }

}
