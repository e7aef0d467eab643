/*
 * Holds one byline entry as a meta key and value, each "-" when the JSON omits it.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleByLine(
    @Json(name = "meta_key")
    val metaKey: String? = "-",
    @Json(name = "meta_value")
    val metaValue: String? = "-",
)
