/*
 * Holds the optional post_category list of strings, defaulting to null when absent.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Any(
    @Json(name = "post_category")
    val postCategory: List<String>? = null
)
