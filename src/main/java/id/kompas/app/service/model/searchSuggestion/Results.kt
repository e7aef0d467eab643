/*
 * Wraps an optional list of suggestion documents; an absent list is null.
 */
package id.kompas.app.service.model.searchSuggestion

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Results(
    val documents: List<Document>? = null
)
