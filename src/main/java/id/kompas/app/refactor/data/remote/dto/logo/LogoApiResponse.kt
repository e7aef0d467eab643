package id.kompas.app.refactor.data.remote.dto.logo

import com.squareup.moshi.JsonClass

/**
 * Logo assets by name; "assets" is required.
 */
@JsonClass(generateAdapter = true)
data class LogoApiResponse(
    val assets: Map<String, PlatformBundle>,
)
