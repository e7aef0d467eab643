/*
 * Holds the mime-type and permalink strings of one JSON object, each defaulting to a dash.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Original(
    @Json(name = "mime-type")
    val mimeType: String? = "-",
    val permalink: String? = "-"
)
