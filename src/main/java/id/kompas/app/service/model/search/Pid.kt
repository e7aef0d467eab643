/*
 * Holds a single numeric value, raw, as a Double.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pid(
    val raw: Double
)
