/*
 * Holds a Raw value and a Snippet value, both mandatory.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Id(
    val raw: Raw,
    val snippet: Snippet
)
