/*
 * Fetches register-wall data from AuthService and maps it to AuthWallResult through AuthMapper,
 * suspending meanwhile.
 */
package domain.registerwall

import app.mapper.AuthMapper
import app.model.AuthWallResult
import app.repository.AuthService

class RegisterWallUseCase(
	private val repository : AuthService
) {
	suspend operator fun invoke() : AuthWallResult {
		return AuthMapper.toAuthWallResult(repository.getRegisterWallData())
	}
}
