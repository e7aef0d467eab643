/*
 * Holds a mime type and permalink, with "-" as each field's default.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OriginalXX(
    @Json(name = "mime-type")
    val mimetype: String? = "-",

    val permalink: String? = "-"
)
