/*
 * Stores the e-paper intro status under ON_EPAPER_INTRO in the given mutable preferences,
 * overwriting any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveEpaperIntroEdit(mutablePreferences: MutablePreferences, epaperIntroStatus: Boolean) {
    mutablePreferences[DataStoreKeys.ON_EPAPER_INTRO] = epaperIntroStatus
}
