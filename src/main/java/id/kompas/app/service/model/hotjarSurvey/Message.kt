/*
 * Message wrapper with a single success string, which is "-" when the key is absent.
 */
package id.kompas.app.service.model.hotjarSurvey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
        @Json(name = "success") val success : String? = "-"
)
