/*
 * Wraps an optional list of Category entries read from the kategori_multimedia key, null when the
 * key is absent.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.detailArticle.Category

@JsonClass(generateAdapter = true)
data class Terms(
    @Json(name = "kategori_multimedia")
    val kategoriMultimedia: List<Category>? = null
)
