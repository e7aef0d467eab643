/*
 * Persists access and refresh tokens in a Preferences DataStore taken from SettingsDataStore,
 * under keys from TokenKeys. Each save is a suspending edit that writes one key. Each read maps
 * the store's data flow to one stored string and gives an empty string when the key is absent.
 * Read failures are logged, and only IOExceptions are swallowed.
 */
package app.auth.token

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.auth2.TokenKeys
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException
import logging.Logger
import settings.SettingsDataStore

class TokenPrefDataSource(private val context: Context) : TokenDataSource {
    /**
     * Both keys share this store, so saving either token makes both read flows emit again, even
     * when their own value is unchanged.
     */
    val dataStore: DataStore<Preferences> = SettingsDataStore.getDataStore2(context)
    override fun getAccessTokenPreferences(): Flow<String> {
        return dataStore.data
            // IO errors are logged and end the flow quietly; anything else is rethrown
            .catch { exception ->
                if (exception is IOException) {
                    Logger.log(exception.message.toString())
                } else {
                    Logger.log(exception.message.toString())
                    throw exception
                }
            }
            .map { preferences ->
                preferences[TokenKeys.accessTokenKey] ?: ""
            }
    }

    override suspend fun saveAccessTokenPreferences(token: String) {
        dataStore.edit { preferences ->
            preferences[TokenKeys.accessTokenKey] = token
        }
    }

    override suspend fun saveRefreshTokenPreferences(token: String) {
        dataStore.edit { preferences ->
            preferences[TokenKeys.refreshTokenKey] = token
        }
    }

    /**
     * Works like the access-token read and differs only in the key it maps.
     */
    override fun getRefreshTokenPreferences(): Flow<String> {
        return dataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    Logger.log(exception.message.toString())
                } else {
                    Logger.log(exception.message.toString())
                    throw exception
                }
            }
            .map { preferences ->
                preferences[TokenKeys.refreshTokenKey] ?: ""
            }
    }
}
