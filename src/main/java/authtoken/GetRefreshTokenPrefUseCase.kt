/*
 * Reads the refresh token from fetchToken's flow, taking only its first emission.
 */
package authtoken

import app.repository.TokenService
import kotlinx.coroutines.flow.first

class GetRefreshTokenPrefUseCase(
    private val repository: TokenService
) {
    suspend operator fun invoke(): String? {
        return repository.fetchToken().first()
    }
}
