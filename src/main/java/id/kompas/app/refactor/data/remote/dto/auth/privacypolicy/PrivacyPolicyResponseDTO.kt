package id.kompas.app.refactor.data.remote.dto.auth.privacypolicy

import com.squareup.moshi.JsonClass

/**
 * The privacy policy response; "result" is required.
 */
@JsonClass(generateAdapter = true)
data class PrivacyPolicyResponseDTO(
    val result: PrivacyPolicyResultDTO
)
