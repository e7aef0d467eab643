/*
 * Holds one record read from JSON by ResultJsonAdapter. Every property except thumbnails defaults
 * to null, so only thumbnails has to be supplied, and related may contain null entries.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.cds.Thumbnails

@JsonClass(generateAdapter = true)
data class Result(
    val description: String? = null,
    val id: Int? = null,
    val image: String? = null,
    val keyword: String? = null,
    val name: String? = null,
    val related: List<Related?>? = null,
    val slug: String? = null,
    val title: String? = null,
    val totalArticles: Int? = null,
    val totalArticleKompas: TotalArticleKompas? = null,
    val thumbnails: Thumbnails
)
