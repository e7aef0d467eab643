/*
 * Loads country codes from AuthService and converts them with AuthMapper into a list of
 * CountryCodeEntities.
 */
package usecase.authphone

import app.mapper.AuthMapper
import app.model.CountryCodeEntities
import app.repository.AuthService

class GetCountryCodeUseCase(private val repository: AuthService) {
    suspend operator fun invoke(): List<CountryCodeEntities> {
        return AuthMapper.toCountryCodes(repository.getCountryCode())
    }
}
