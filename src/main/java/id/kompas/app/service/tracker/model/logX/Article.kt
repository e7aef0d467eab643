/*
 * Article entry of a logX tracking payload, for which Moshi code generation produces
 * ArticleJsonAdapter.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Article(
    val access: Boolean,
    val domain: String,
    val format: String,
    val id: Int,
    val type: String,
)
