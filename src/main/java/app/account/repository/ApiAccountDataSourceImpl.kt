/*
 * Implements AuthRemoteSource by passing the registered-account check unchanged to AuthDataSource.
 * It returns that call's AuthDTO and lets any thrown exception propagate.
 */
package app.account.repository

import app.data.source.AuthRemoteSource
import auth2.AuthDataSource
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.account.CheckRegisteredAuthRequest

class ApiAccountDataSourceImpl(
    private val apiApiDataSource: AuthDataSource
) : AuthRemoteSource {
    override suspend fun checkRegisteredAuth(request: CheckRegisteredAuthRequest): AuthDTO {
        return apiApiDataSource.checkRegisteredAuth(request)
    }
}
