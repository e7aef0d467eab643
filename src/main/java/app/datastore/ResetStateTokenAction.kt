/*
 * A block shaped like a Preferences DataStore edit transform that blanks the state token, storing
 * "" rather than removing the key.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class ResetStateTokenAction : suspend (MutablePreferences) -> Unit{
    override suspend operator fun invoke(mutablePreferences: MutablePreferences){
        mutablePreferences[DataStoreKeys.STATE_TOKEN] = ""
    }
}
