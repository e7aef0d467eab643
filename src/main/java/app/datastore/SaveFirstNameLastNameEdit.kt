package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Both keys are set in the same preferences, replacing any earlier names.
 */
fun saveFirstNameLastNameEdit(
    mutablePreferences: MutablePreferences, mFirstName: String, mLastName: String
) {
    mutablePreferences[PreferencesKeys.firstName] = mFirstName
    mutablePreferences[PreferencesKeys.lastName] = mLastName
}
