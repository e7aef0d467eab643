/*
 * Response envelope holding a code, a message, a result and a status.
 */
package id.kompas.app.service.model.hotjarSurvey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the defaults (0 and "-"), while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class HotjarSurvey(
        @Json(name = "code") val code : Int? = 0,
        @Json(name = "message") val message : Message? = null,
        @Json(name = "result") val result : Result? = null,
        @Json(name = "status") val status : String? = "-"
)
