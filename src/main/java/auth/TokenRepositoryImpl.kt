/*
 * Adapts TokenPrefDataSource to TokenService. fetchToken and uploadToken read and write the
 * refresh-token preference, while fetchLegacyToken and saveAccessToken work on the access-token
 * preference.
 */
package auth

import app.auth.token.TokenPrefDataSource
import app.repository.TokenService
import kotlinx.coroutines.flow.Flow

class TokenRepositoryImpl(private val tokenPrefDataSource: TokenPrefDataSource): TokenService {
    /**
     * Returns the data source's Flow directly, so values arrive only when the caller collects it.
     */
    override suspend fun fetchToken(): Flow<String> {
       return tokenPrefDataSource.getRefreshTokenPreferences()
    }
    override suspend fun uploadToken(token: String) {
        return tokenPrefDataSource.saveRefreshTokenPreferences(token)
    }

    override suspend fun fetchLegacyToken(): Flow<String> {
       return tokenPrefDataSource.getAccessTokenPreferences()
    }

    override suspend fun saveAccessToken(token: String) {
        return tokenPrefDataSource.saveAccessTokenPreferences(token)
    }
}
