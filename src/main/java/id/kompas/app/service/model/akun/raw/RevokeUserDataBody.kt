package id.kompas.app.service.model.akun.raw

import com.squareup.moshi.JsonClass

/**
 * Request body carrying a key and a full-page flag, both required.
 */
@JsonClass(generateAdapter = true)
data class RevokeUserDataBody(
    val key: String,
    val isFullPage: Boolean
)
