/*
 * Writes the three constructor values into the given MutablePreferences under their DataStoreKeys
 * entries. Each write replaces any earlier value under that key.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveAuthAction(
    private val accessToken: String,
    private val refreshToken: String,
    private val email: String
){
    suspend operator fun invoke(scope: MutablePreferences) {
        scope.set(DataStoreKeys.ACCESS_TOKEN, accessToken)
        scope.set(DataStoreKeys.REFRESH_TOKEN, refreshToken)
        scope.set(DataStoreKeys.EMAIL, email)
    }
}
