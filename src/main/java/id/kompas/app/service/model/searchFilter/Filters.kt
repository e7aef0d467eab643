/*
 * Groups optional lists of All and Any entries, both defaulting to null.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Filters(
    val all: List<All>? = null,
    val any: List<Any>? = null
)
