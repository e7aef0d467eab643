/*
 * Pairs a required boolean fallback flag with a required integer size.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Snippet(
    val fallback: Boolean,
    val size: Int
)
