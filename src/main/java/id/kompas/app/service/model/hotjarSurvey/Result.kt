/*
 * Result payload with an isShow flag and title, description and url strings.
 */
package id.kompas.app.service.model.hotjarSurvey

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys default to false or "-", while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class Result(
        @Json(name = "description") val description : String? = "-",
        @Json(name = "isShow") val isShow : Boolean? = false,
        @Json(name = "title") val title : String? = "-",
        @Json(name = "url") val url : String? = "-"
)
