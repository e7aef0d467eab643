/*
 * Holds optional Android version limits read from JSON; every property is nullable and defaults to
 * null when absent.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForceUpdateConfigDTO(
    val android: Android? = null
) {
    @JsonClass(generateAdapter = true)
    data class Android(
        val maxVersion: String? = null,
        val minVersion: String? = null,
        val mobileVersion: String? = null,
    )
}
