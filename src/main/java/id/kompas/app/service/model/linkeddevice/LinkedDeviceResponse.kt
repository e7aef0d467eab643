package id.kompas.app.service.model.linkeddevice

import com.squareup.moshi.JsonClass

/**
 * Only data may be absent; the other four fields are required.
 */
@JsonClass(generateAdapter = true)
data class LinkedDeviceResponse(
    val success: Boolean,
    val code: Int,
    val message: String,
    val meta: Meta,
    val data: List<LinkedDevice>? = null
)
