/*
 * Passes linked-device requests straight to the API client: listing a user's devices and revoking
 * with the given body, each using the caller's bearer token.
 */
package app.userdevice

import id.kompas.app.service.model.akun.raw.RevokeUserDataBody
import id.kompas.app.service.network.ApiNetwork

class LinkedDeviceRepository(private val api: ApiNetwork) {

    suspend fun getLinkedDevice(bearer: String) = api.getUserDevice(bearer)

    suspend fun revokeLinkedDevice(bearer: String, data: RevokeUserDataBody) =
        api.revokeUserDevice(bearer, data)

}
