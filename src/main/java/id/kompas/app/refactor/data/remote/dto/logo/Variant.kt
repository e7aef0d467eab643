package id.kompas.app.refactor.data.remote.dto.logo

import com.squareup.moshi.JsonClass

/**
 * One logo: its key and the light and dark theme images. All three are required.
 */
@JsonClass(generateAdapter = true)
data class Variant(
    val key: String,
    val light: String,
    val dark: String,
)
