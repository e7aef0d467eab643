/*
 * Holds article body text plus its metadata, read from the JSON key meta_body; body defaults to
 * "-".
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val body: String? = "-",
    @Json(name = "meta_body") val metaBody: MetaBody? = null
)
