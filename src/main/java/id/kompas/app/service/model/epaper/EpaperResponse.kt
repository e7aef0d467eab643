/*
 * Models a JSON reply as a required integer code, an optional list of Data entries, and optional
 * errors and message strings. Both classes carry @JsonClass(generateAdapter = true), so Moshi
 * converts them through the matching EpaperResponseJsonAdapter and EpaperResponse_DataJsonAdapter
 * classes instead of by reflection.
 */
package id.kompas.app.service.model.epaper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpaperResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: List<Data>?,
    @Json(name = "errors")
    val errors: String?,
    @Json(name = "message")
    val message: String?
) {
    /**
     * Every property is nullable, so a missing key and a JSON null both end up as null. Callers
     * must handle null for each field, including id and price.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "availableRead")
        val availableRead: Boolean?,
        @Json(name = "bit")
        val bit: String?,
        @Json(name = "createdAt")
        val createdAt: String?,
        @Json(name = "description")
        val description: String?,
        @Json(name = "dueDate")
        val dueDate: Boolean?,
        @Json(name = "edisi")
        val edisi: String?,
        @Json(name = "expired")
        val expired: Boolean?,
        @Json(name = "id")
        val id: Int?,
        @Json(name = "iklanJacket")
        val iklanJacket: Boolean?,
        @Json(name = "isNew")
        val isNew: Boolean?,
        @Json(name = "link")
        val link: String?,
        @Json(name = "pageCount")
        val pageCount: Int?,
        @Json(name = "periode")
        val periode: String?,
        @Json(name = "price")
        val price: Double?,
        @Json(name = "publishDate")
        val publishDate: String?,
        @Json(name = "published")
        val published: Boolean?,
        @Json(name = "slug")
        val slug: String?,
        @Json(name = "specialEdition")
        val specialEdition: Boolean?,
        @Json(name = "specialEditionTitle")
        val specialEditionTitle: String?,
        @Json(name = "thumbnail")
        val thumbnail: String?,
        @Json(name = "title")
        val title: String?,
        @Json(name = "url")
        val url: String?,
        @Json(name = "publication")
        val publication: String?
    )
}
