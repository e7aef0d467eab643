/*
 * A mutable pair of id and status, defaulting to an empty string and false.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkChange(
    var id: String? = "",
    var status: Boolean? = false
)
