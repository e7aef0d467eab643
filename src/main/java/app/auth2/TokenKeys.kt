package app.auth2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Keys untuk menyimpan Authorization token.
 */
internal object TokenKeys {
    /** Key untuk menyimpan AccessToken. */
    internal val accessTokenKey: Preferences.Key<String> = stringPreferencesKey("accessToken")

    /** Key untuk menyimpan RefreshToken. */
    internal val refreshTokenKey: Preferences.Key<String> = stringPreferencesKey("refreshToken")
}
