/*
 * Holds an article body string, defaulting to a dash, plus optional body metadata.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val body: String? = "-",
    @Json(name = "meta_body") val metaBody: MetaBody? = null
)
