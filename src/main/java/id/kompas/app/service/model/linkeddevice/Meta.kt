/*
 * Response metadata whose two fields are optional and default to null.
 */
package id.kompas.app.service.model.linkeddevice

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
    val cache: Boolean? = null,
    val time: String? = null
)
