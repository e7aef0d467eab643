/*
 * Holds one nullable cache flag whose default is false.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val cache: Boolean? = false
)
