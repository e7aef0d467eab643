/*
 * Describes a deeplink catalogue as two optional lists. One holds article-detail groups, each with
 * a title, a description and its own deeplink entries. The other holds standalone entries that
 * also carry separate destination fields for the AOS and IOS keys.
 */
package id.kompas.app.refactor.data.remote.dto.deeplink

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so JSON that omits any key still decodes, and the adapter then
 * uses the default-argument constructor to fill the gaps.
 */
@JsonClass(generateAdapter = true)
data class DeeplinkManagerDTO(
    @Json(name = "articleDetail")
    val articleDetail: List<ArticleDetail>? = null,
    @Json(name = "other")
    val other: List<Other>? = null
) {
    @JsonClass(generateAdapter = true)
    data class ArticleDetail(
        @Json(name = "deeplink")
        val deeplink: List<Deeplink>? = null,
        @Json(name = "desc")
        val desc: String? = null,
        @Json(name = "title")
        val title: String? = null
    ) {
        /**
         * Unlike Other, a nested Deeplink entry has no destinationIOS or title field.
         */
        @JsonClass(generateAdapter = true)
        data class Deeplink(
            @Json(name = "description")
            val description: String? = null,
            @Json(name = "destinationAOS")
            val destinationAOS: String? = null,
            @Json(name = "exampleUrl")
            val exampleUrl: String? = null,
            @Json(name = "flag")
            val flag: String? = null,
            @Json(name = "typeFlag")
            val typeFlag: String? = null
        )
    }

    @JsonClass(generateAdapter = true)
    data class Other(
        @Json(name = "desc")
        val desc: String? = null,
        @Json(name = "destinationAOS")
        val destinationAOS: String? = null,
        @Json(name = "destinationIOS")
        val destinationIOS: String? = null,
        @Json(name = "exampleUrl")
        val exampleUrl: String? = null,
        @Json(name = "flag")
        val flag: String? = null,
        @Json(name = "title")
        val title: String? = null,
        @Json(name = "typeFlag")
        val typeFlag: String? = null
    )
}
