/*
 * Holds six nullable fields read from JSON by MetaJsonAdapter, each defaulting to null so any key
 * may be missing.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val next: Int? = null,
    val cache: Boolean? = null,
    val site: String? = null,
    val total: Int? = null,
    val version: Int? = null,
    val photographerName: String? = null,
)
