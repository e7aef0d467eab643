/*
 * Pairs a required Raw value with a required Snippet value.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleSource(
    val raw: Raw,
    val snippet: Snippet
)
