/*
 * Writes the first and last name into the given mutable preferences under FIRST_NAME and
 * LAST_NAME, so both values are replaced in the same edit.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveFirstNameLastNameEdit(
    mutablePreferences: MutablePreferences, mFirstName: String, mLastName: String
) {
    mutablePreferences[DataStoreKeys.FIRST_NAME] = mFirstName
    mutablePreferences[DataStoreKeys.LAST_NAME] = mLastName
}
