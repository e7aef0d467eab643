/*
 * Returns a usable access token, refreshing it when the stored one is an expired JWT. Both entry
 * points read the current token from fetchLegacyToken and the refresh token from fetchToken, then
 * call refreshToken. Each saves any new access token with saveAccessToken before handing it on.
 * They differ only in what they give back when the refresh cannot be done or fails.
 */
package authtoken

import app.auth.AuthRepository
import app.repository.TokenService
import app.util3.StringHelper.isJwtExpired
import logging.Logger
import kotlinx.coroutines.flow.first

class GetAccessTokenPrefUseCase (
    private val repository: TokenService,
    private val signInRepository: AuthRepository
) {

    /**
     * Yields null when a refresh is needed but cannot be done or fails. A null stored token is
     * returned as is, with no refresh attempted.
     */
    suspend operator fun invoke(): String? {
        val accessToken = repository.fetchLegacyToken().first()

        if (accessToken != null && accessToken.isJwtExpired()) {
            val refreshToken = repository.fetchToken().first() ?: return null
            return try {
                val newToken = signInRepository.refreshToken(refreshToken).data?.accessToken
                if (newToken != null) repository.saveAccessToken(newToken)
                newToken
            } catch (e: Exception) {
                Logger.log.error(e, "Refresh token failed")
                null
            }
        } else {
            Logger.log.info("accessTokenCheck: token is not expired")
            return accessToken
        }
    }

    /**
     * Unlike invoke, this falls back to the expired token instead of null, and it reports the
     * result through the callback rather than returning it.
     */
    suspend fun accessTokenCheck(callback: suspend (newAccessToken: String?) -> Unit) {
        val accessToken = repository.fetchLegacyToken().first()

        if (accessToken != null && accessToken.isJwtExpired()) {
            val refreshToken = repository.fetchToken().first()
            if (refreshToken != null) {
                val newToken = try {
                    val token = signInRepository.refreshToken(refreshToken).data?.accessToken
                    if (token != null) repository.saveAccessToken(token)
                    token
                } catch (e: Exception) {
                    Logger.log.error(e, "Refresh token failed")
                    null
                }
                if (newToken != null) {
                    callback(newToken)
                    return
                }
            }
            // No refresh token or no new access token: hand back the current one
            callback(accessToken)
        } else {
            Logger.log.info("accessTokenCheck: token is not expired")
            callback(accessToken)
        }
    }

}
