/*
 * Asks the remote auth source whether an account is registered and maps the raw response to a
 * domain entity; failures of the remote call are not caught here.
 */
package usecase

import app.data.source.AuthRemoteSource
import app.entities.CheckRegisteredAuthEntities
import app.mapper.CheckRegisteredAuthMapper
import id.kompas.app.refactor.data.remote.request.account.CheckRegisteredAuthRequest

class CheckRegisteredAuthUseCase(private val repository: AuthRemoteSource) {
    suspend operator fun invoke(checkRegisteredAuthRequest: CheckRegisteredAuthRequest): CheckRegisteredAuthEntities {
        val response = repository.checkRegisteredAuth(checkRegisteredAuthRequest)
        return CheckRegisteredAuthMapper.map(response)
    }
}
