/*
 * Stores an access token by handing it directly to TokenService.saveAccessToken.
 */
package authtoken

import app.repository.TokenService

class SaveAccessTokenUseCase(
    private val repository: TokenService
) {
    suspend fun saveAccessToken(token: String) {
        return repository.saveAccessToken(token)
    }
}
