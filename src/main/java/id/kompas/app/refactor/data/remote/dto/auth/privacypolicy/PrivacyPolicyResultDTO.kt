package id.kompas.app.refactor.data.remote.dto.auth.privacypolicy

import com.squareup.moshi.JsonClass

/**
 * The policy sections in the order they are shown; "content" is required.
 */
@JsonClass(generateAdapter = true)
data class PrivacyPolicyResultDTO(
    val content: List<PrivacyPolicyDTO>
)
