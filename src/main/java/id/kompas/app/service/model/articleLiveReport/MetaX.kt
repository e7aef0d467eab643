/*
 * Holds paging and cache metadata; the untyped next and previous fields are decoded by Moshi into
 * generic maps, lists, strings, doubles or booleans.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaX(
    val cache: Boolean? = false,
    val next: Any? = null,
    val previous: Any? = null,
    val site: String? = "-",
    val total: Int? = 0,
    val version: Int? = 0
)
