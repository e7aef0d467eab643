/*
 * Data holder for a device name and orientation string, both required and mapped from same-named
 * JSON keys.
 */
package id.kompas.app.service.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceOrientation(
	@Json(name = "device")
	val device: String,
	@Json(name = "orientation")
	val orientation: String
)
