/*
 * Search reply holding a code, message, meta and Result list; each property has a default used
 * when its key is absent.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.search.Message

@JsonClass(generateAdapter = true)
data class SearchResponse(
    val code: Int? = 0,
    val message: Message? = null,
    val meta: Meta? = null,
    val result: List<Result>? = null,
    val status: String? = ""
)
