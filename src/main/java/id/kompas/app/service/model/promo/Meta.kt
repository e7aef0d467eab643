/*
 * Carries optional all and version strings, each defaulting to "-".
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val all: String? = "-",
    val version: String? = "-"
)
