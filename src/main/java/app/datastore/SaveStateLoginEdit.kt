/*
 * Stores the login state integer under IS_STATE_LOGIN in the supplied mutable preferences,
 * replacing any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun saveStateLoginEdit(mutablePreferences: MutablePreferences, stateLogin: Int) {
    mutablePreferences[DataStoreKeys.IS_STATE_LOGIN] = stateLogin
}
