/*
 * Holds one search suggestion string, read and written by DocumentJsonAdapter.
 */
package id.kompas.app.service.model.searchSuggestion

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Document(
    val suggestion: String
)
