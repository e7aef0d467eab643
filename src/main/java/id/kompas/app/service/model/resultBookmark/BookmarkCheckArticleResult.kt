/*
 * Models a response with an optional code, message object, meta block and list of per-slug status
 * entries. Every property is nullable and defaults to null.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkCheckArticleResult(
    @Json(name = "code")
    val code: Int? = null,
    @Json(name = "message")
    val message: Message? = null,
    @Json(name = "meta")
    val meta: Meta? = null,
    @Json(name = "result")
    val result: List<Result?>? = null
){
    /**
     * One entry of the result list: a slug paired with its boolean status.
     */
    @JsonClass(generateAdapter = true)
    data class Result(
        @Json(name = "slug")
        val slug: String? = null,
        @Json(name = "status")
        val status: Boolean? = null
    )

    @JsonClass(generateAdapter = true)
    data class Message(
        @Json(name = "message")
        val message: String? = null
    )

}
