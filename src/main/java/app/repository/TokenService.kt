package app.repository

import dd0.f_2

/**
 * Current and legacy tokens are stored separately; both fetches come wrapped in f_2.
 */
interface TokenService {
    suspend fun fetchToken(): f_2<String>
    suspend fun uploadToken(token: String)
    suspend fun fetchLegacyToken(): f_2<String>
    suspend fun uploadLegacyToken(token: String)
}
