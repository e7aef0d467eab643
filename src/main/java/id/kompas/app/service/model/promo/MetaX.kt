package id.kompas.app.service.model.promo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys default to "-". class maps to htmlClass; photographer-name maps to photographerName and defaults to null.
 */
@JsonClass(generateAdapter = true)
data class MetaX(
    val align: String? = "-",
    val alt: String? = "-",
    val caption: String? = "-",
    @Json(name = "class")
    val htmlClass: String? = "-",
    val height: String? = "-",
    @Json(name = "photographer-name")
    val photographerName: PhotographerName? = null,
    val src: String? = "-",
    val width: String? = "-"
)
