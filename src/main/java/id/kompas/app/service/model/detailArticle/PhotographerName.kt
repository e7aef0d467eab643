/*
 * Holds one pair of nullable strings, each defaulting to "-" when omitted.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhotographerName(
    val meta_key: String? = "-",
    val meta_value: String? = "-"
)
