/*
 * Exchanges the stored refresh token for a new access token inside a cold flow, which runs only
 * when collected. It reads the token, sends it as a JSON body through the repository, saves the
 * returned access token and then emits it. HTTP and I/O failures emit the string request-failed
 * instead, so collectors must tell that value apart from a real token, and other exceptions
 * propagate.
 */
package app.auth.token2

import app.auth.AuthRepositoryImpl
import authtoken.GetRefreshTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import java.io.IOException
import json.JsonBodyFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.HttpException

class GetRefreshTokenUseCase(
    private val getRefreshTokenPrefUseCase: GetRefreshTokenPrefUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenUseCase,
    private val repositoryAuth: AuthRepositoryImpl
) {
    suspend operator fun invoke(): Flow<String> = flow {
        try {
            val json = JSONObject()
            json.put("refreshToken", getRefreshTokenPrefUseCase())
            val body = with(JsonBodyFactory) { json.toRequestBody() }
            val authDTO: AuthDTO = repositoryAuth.refreshTokenWithBody(body)
            // Nothing is emitted when the response carries no access token
            val accessToken = authDTO.data?.accessToken ?: return@flow
            // Because the token is saved before it is emitted, a collector reacting to the
            // emission already finds the new token stored.
            saveAccessTokenPrefUseCase.saveAccessToken(accessToken)
            emit(accessToken)
        } catch (e: HttpException) {
            emit("request-failed")
        } catch (e: IOException) {
            emit("request-failed")
        }
    }
}
