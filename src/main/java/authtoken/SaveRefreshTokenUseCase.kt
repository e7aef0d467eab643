/*
 * Stores a refresh token by passing it unchanged to TokenService.uploadToken.
 */
package authtoken

import app.repository.TokenService

class SaveRefreshTokenUseCase(
    private val repository: TokenService
) {
    suspend fun saveRefreshToken(token: String) {
        return repository.uploadToken(token)
    }
}
