/*
 * Holds a mime type and permalink, each defaulting to "-" if absent.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OriginalX(
    @Json(name = "mime-type")
    val mimetype: String? = "-",

    val permalink: String? = "-"
)
