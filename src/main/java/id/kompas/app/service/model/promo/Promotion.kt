/*
 * One promotion entry: an optional content list and strings defaulting to "-".
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Promotion(
    val content: List<Content>? = null,
    val thumbnail: String? = "-",
    val title: String? = "-",
    val url: String? = "-"
)
