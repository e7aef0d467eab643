package app.repository

import kotlinx.coroutines.flow.Flow

/**
 * Current and legacy tokens are stored separately; both fetches come wrapped in Flow.
 */
interface TokenService {
    suspend fun fetchToken(): Flow<String>
    suspend fun uploadToken(token: String)
    suspend fun fetchLegacyToken(): Flow<String>
    suspend fun saveAccessToken(token: String)
}
