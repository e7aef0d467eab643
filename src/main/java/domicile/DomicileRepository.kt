package domicile

import app.result.ApiResult
import id.kompas.app.service.model.akun.Countries
import id.kompas.app.service.model.akun.Provinces
import id.kompas.app.service.network.ApiNetwork

/**
 * Country and region lists for the domicile form, fetched from the account API. HTTP and network
 * errors are thrown on to the caller, which turns them into failure states.
 */
class DomicileRepository(private val apiNetwork: ApiNetwork) {
    suspend fun getCountries(bearer: String): ApiResult<Countries> =
        ApiResult.ApiSuccess(apiNetwork.getCountries(bearer))

    suspend fun getProvinces(bearer: String, countryId: String): ApiResult<Provinces> =
        ApiResult.ApiSuccess(apiNetwork.getProvincesAndCities(bearer, countryId))
}
