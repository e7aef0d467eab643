/*
 * Persists the device key identifier into the preferences DataStore obtained from
 * SettingsDataStore, implementing CredentialPrefSource.
 */
package app.credentials

import android.content.Context
import androidx.datastore.preferences.core.edit
import prefs.PrefKeys
import settings.SettingsDataStore

class UserCredentialPrefDataSource(
    private val context: Context,
) : CredentialPrefSource {

    private val dataStore = SettingsDataStore.getDataStore2(context)
    override suspend fun saveDeviceKeyIdPref(key: String?) {
        // edit runs as one suspending transaction; a null key is written as an empty string, so
        // the entry is kept rather than removed.
        dataStore.edit { prefs ->
            prefs[PrefKeys.deviceKeyId] = key.orEmpty()
        }
    }

}
