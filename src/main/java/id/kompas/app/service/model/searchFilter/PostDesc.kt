/*
 * Bundles a required raw value and a required snippet, JSON-mapped.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostDesc(
    val raw: Raw,
    val snippet: Snippet
)
