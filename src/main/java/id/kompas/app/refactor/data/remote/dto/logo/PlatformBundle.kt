package id.kompas.app.refactor.data.remote.dto.logo

import com.squareup.moshi.JsonClass

/**
 * The platform variants of one asset; only "android" is read and it is required.
 */
@JsonClass(generateAdapter = true)
data class PlatformBundle(
    val android: Variant,
)
