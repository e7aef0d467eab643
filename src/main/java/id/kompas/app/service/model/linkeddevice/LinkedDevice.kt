/*
 * Holds one linked-device entry read from JSON, where every field is required and non-null.
 */
package id.kompas.app.service.model.linkeddevice

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkedDevice(
    val device: String,
    val deviceType: String,
    val timeStamp: String,
    val key: String,
    val isSocial: Boolean
)
