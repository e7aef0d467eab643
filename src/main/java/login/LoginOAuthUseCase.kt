/*
 * Passes all five values unchanged to AuthService.getOAuthToken and maps the reply through
 * AuthMapper.toOAuthResult.
 */
package login

import app.mapper.AuthMapper
import app.model.OAuthEntities
import app.repository.AuthService

/**
 * Exchanges an OAuth 2.0 authorization code for tokens.
 */
class LoginOAuthUseCase(private val repository: AuthService) {
    /**
     * Nothing here catches a failure of the request or the mapping.
     */
    suspend operator fun invoke(
        id: String,
        secret: String,
        code: String,
        grant: String,
        redirect: String,
    ): OAuthEntities = AuthMapper.toOAuthResult(repository.getOAuthToken(id, secret, code, grant, redirect))
}
