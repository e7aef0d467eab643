/*
 * Holds one required, non-null photographerName string for MetaXXJsonAdapter.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaXX(
    val photographerName: String
)
