/*
 * Sends the bearer string to the service's token check and maps the reply into CheckTokenEntities.
 */
package authtoken

import app.mapper.AuthMapper
import app.model.CheckTokenEntities
import app.repository.AuthService

class CheckTokenUseCase (
    private val repository: AuthService
){
    suspend operator fun invoke(bearer: String): CheckTokenEntities {
        return AuthMapper.toTokenCheckResult(repository.checkToken(bearer))
    }
}
