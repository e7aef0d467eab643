/*
 * Stores the token state string under STATE_TOKEN in the supplied mutable preferences, replacing
 * any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveStateTokenEdit(mutablePreferences: MutablePreferences, tokenState: String) {
    mutablePreferences[DataStoreKeys.STATE_TOKEN] = tokenState
}
