/*
 * Declares auth data calls: fetching user detail wrapped in ApiResult, and exchanging a refresh
 * token for fresh auth data.
 */
package app.auth

import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.service.model.akun.UserDetail
import org.json.JSONException

interface AuthRepository {
    suspend fun getUserDetail(token: String): ApiResult<UserDetail>

    @Throws(JSONException::class)
    suspend fun refreshToken(token: String): AuthDTO
}
