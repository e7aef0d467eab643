/*
 * Holds one required boolean, cache, read and written by MetaXJsonAdapter.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaX(
    val cache: Boolean
)
