package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

/**
 * Body of the guest user request; email is required.
 */
@JsonClass(generateAdapter = true)
data class UserGuestRequest(
    val email: String
)
