package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.JsonClass

/**
 * Both fields are required: current is the page number and size the number of results a page.
 */
@JsonClass(generateAdapter = true)
data class Page(
    val current: Int,
    val size: Int
)
