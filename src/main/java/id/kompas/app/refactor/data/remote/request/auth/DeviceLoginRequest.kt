package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

/**
 * Body of the device login request; deviceID is required.
 */
@JsonClass(generateAdapter = true)
data class DeviceLoginRequest(
    val deviceID: String
)
