/*
 * Holds an optional PhotographerNameX read from "photographer-name", null when absent.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaXX(
    @Json(name = "photographer-name")
    val photographer_name: PhotographerNameX? = null
)
