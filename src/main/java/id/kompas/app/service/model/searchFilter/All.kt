/*
 * Holds the optional post_date value of one filter entry, defaulting to null.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class All(
    @Json(name = "post_date")
    val postDate: PostDateAll? = null
)
