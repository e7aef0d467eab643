/*
 * Holds one optional value of any type, read from the JSON key photographer-name.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaXX(
    @Json(name = "photographer-name")
    val photographerName: Any? = null
)
