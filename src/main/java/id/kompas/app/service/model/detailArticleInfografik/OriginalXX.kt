/*
 * Holds the mime-type and permalink strings of one JSON object, each falling back to its declared
 * default when missing.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OriginalXX(
    @Json(name = "mime-type")
    val mimeType: String? = "-",
    val permalink: String? = ""
)
