/*
 * Describes one hot topic, with slug, title, url and optional thumbnails, read and written through
 * Moshi.
 */
package id.kompas.app.service.model.hottopics

import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.cds.detail.defaults.Thumbnails

@JsonClass(generateAdapter = true)
data class Hot(
    val slug: String?,
    val title: String?,
    val url: String?,
    val thumbnails: Thumbnails? = null
)
