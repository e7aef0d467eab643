/*
 * Holds an optional photographer-name object, which stays null when the key is missing.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaX(
    @Json(name = "photographer-name")
    val photographerName: PhotographerName? = null
)
