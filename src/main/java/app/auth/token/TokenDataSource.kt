/*
 * Declares how access and refresh tokens are saved by suspending calls and read back as flows of
 * strings.
 */
package app.auth.token

import kotlinx.coroutines.flow.Flow

interface TokenDataSource {

    suspend fun saveAccessTokenPreferences(token: String)
    suspend fun saveRefreshTokenPreferences(token: String)
    fun getAccessTokenPreferences(): Flow<String>
    fun getRefreshTokenPreferences(): Flow<String>
}
