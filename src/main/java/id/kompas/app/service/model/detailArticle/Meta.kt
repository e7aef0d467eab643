/*
 * Holds eight optional attributes read from JSON; strings default to "-", and the JSON key
 * photographer-name fills photographer_name, which defaults to null.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val align: String? = "-",
    val alt: String? = "-",
    val caption: String? = "-",
    val `class`: String? = "-",
    val height: String? = "-",
    @Json(name = "photographer-name")
    val photographer_name: PhotographerName? = null,
    val src: String? = "-",
    val width: String? = "-"
)
