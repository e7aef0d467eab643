/*
 * Holds a single nullable name that defaults to an empty string.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Editor(
    val name: String? = ""
)
