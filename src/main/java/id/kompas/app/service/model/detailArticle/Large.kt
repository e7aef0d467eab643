/*
 * Height, width, permalink and a "mime-type" value; numbers default to 0, strings to "-".
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Large(
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimetype: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
