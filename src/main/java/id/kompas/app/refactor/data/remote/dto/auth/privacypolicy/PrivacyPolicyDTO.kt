package id.kompas.app.refactor.data.remote.dto.auth.privacypolicy

import com.squareup.moshi.JsonClass

/**
 * One policy section; body is its HTML text and is required.
 */
@JsonClass(generateAdapter = true)
data class PrivacyPolicyDTO(
    val body: String
)
