package app.auth

import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.service.model.akun.UserDetail
import id.kompas.app.service.model.payment.DetailPurchaseRequest
import id.kompas.app.service.model.payment.DetailPurchaseResponse
import id.kompas.app.service.network.ApiNetwork
import json.JsonBodyFactory
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import state.UiState

class AuthRepositoryImpl(
    private val service: ApiNetwork
) : AuthRepository {
    override suspend fun getUserDetail(token: String): ApiResult<UserDetail> {
        // Only the success path is wrapped; any exception from the service call reaches the caller
        // unchanged.
        return ApiResult.ApiSuccess(service.getUserDetail(token))
    }
    @Throws(JSONException::class)
    override suspend fun refreshToken(token: String): AuthDTO {
        // The token is sent as a JSON object under the single key "refreshToken".
        val json = JSONObject()
        json.put("refreshToken", token)
        val body = with(JsonBodyFactory) { json.toRequestBody() }
        return service.refreshToken(body)
    }

    suspend fun signInWithPurchaseToken(purchaseToken: String): DetailPurchaseResponse {

        return service.loginByPurchaseToken(DetailPurchaseRequest(purchaseToken))
    }
    /**
     * Sends a caller-built body as is, skipping the JSON building done in refreshToken.
     */
    suspend fun refreshTokenWithBody(body: RequestBody):AuthDTO{
        return service.refreshToken(body)
    }

    /**
     * Signs in with a bearer the reader already holds: the account's detail when the server takes
     * it. A refused or failed call throws to the caller, as getUserDetail does.
     */
    suspend fun signIn(bearer: String): UiState<Any> = UiState.Success(service.getUserDetail(bearer))
}
