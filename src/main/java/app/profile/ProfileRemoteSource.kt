/*
 * Remote source that forwards a token and a prepared request body to the API's user-update call.
 */
package app.profile

import id.kompas.app.service.network.ApiNetwork
import okhttp3.RequestBody

class ProfileRemoteSource(private val apiService: ApiNetwork) {
    suspend fun updateUser(token: String, body: RequestBody) = apiService.userUpdate(token, body)
}
