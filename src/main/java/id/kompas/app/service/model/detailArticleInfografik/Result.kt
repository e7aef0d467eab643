/*
 * Payload pairing a content list with one detail object, each left null when its key is absent.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter =  true)
data class Result (
        @Json(name = "content") val content : List<Content>? = null,
        @Json(name = "detail") val detail : Detail? = null
)
