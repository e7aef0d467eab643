/*
 * Holds an engine name, an id string and a numeric score.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaX(
    val engine: String,
    val id: String,
    val score: Double
)
