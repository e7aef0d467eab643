package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

/**
 * Body of a request that takes only an e-mail address; it is required.
 */
@JsonClass(generateAdapter = true)
data class EmailRequest(
    val email: String
)
