/*
 * Required raw and snippet values, both non-null, decoded with Moshi.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostTitle(
    val raw: Raw,
    val snippet: Snippet
)
