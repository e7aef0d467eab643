/*
 * Holds a sponsor's logo, name and url, each defaulting to an empty string.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sponsors(
    val logo: String? = "",
    val name: String? = "",
    val url: String? = ""
)
