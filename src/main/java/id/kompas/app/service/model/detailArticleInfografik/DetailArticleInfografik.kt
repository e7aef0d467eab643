/*
 * Holds a parsed JSON response: a numeric code, an untyped message, a nested result and status
 * text.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because message is Any?, it accepts any JSON value.
 */
@JsonClass(generateAdapter =  true)
data class DetailArticleInfografik (
        @Json(name = "code") val code : Int? = 0,
        @Json(name = "message") val message : Any? = null,
        @Json(name = "result") val result : Result? = null,
        @Json(name = "status") val status : String? = "-"
)
