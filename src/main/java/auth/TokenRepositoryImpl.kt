package auth

import app.auth.token.TokenPrefDataSource
import app.repository.TokenService
import kotlinx.coroutines.flow.Flow

/**
 * Pass-through to the preference store; each call forwards directly, and nothing is cached or
 * validated here.
 */
class TokenRepositoryImpl(private val tokenPrefDataSource: TokenPrefDataSource): TokenService {
    override suspend fun fetchToken(): Flow<String> {
       return tokenPrefDataSource.getAccessToken()
    }
    override suspend fun saveToken(token: String) {
        return tokenPrefDataSource.saveRefreshToken(token)
    }

    override suspend fun fetchLegacyToken(): Flow<String> {
       return tokenPrefDataSource.getRefreshToken()
    }

    override suspend fun saveRefreshToken(token: String) {
        return tokenPrefDataSource.saveAccessToken(token)
    }
}
