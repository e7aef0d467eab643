/*
 * Exchanges a refresh-token request through the auth service and maps the reply into
 * AuthTokenEntities; any exception from the call reaches the caller.
 */
package authtoken

import app.mapper.AuthMapper
import app.model.AuthTokenEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.RefreshTokenRequest

class GetAuthTokenUseCase(
    private val repository: AuthService
) {
    suspend operator fun invoke(token: RefreshTokenRequest): AuthTokenEntities {
        val authToken = repository.getAuthToken(token)
        return AuthMapper.toAuthTokens(authToken)
    }
}
