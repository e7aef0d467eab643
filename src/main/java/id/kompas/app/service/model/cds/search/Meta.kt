/*
 * Holds next, site, total and version, all nullable, defaulting to zero or empty strings.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val next: Int? = 0,
    val site: String? = "",
    val total: Int? = 0,
    val version: Int? = 0
)
