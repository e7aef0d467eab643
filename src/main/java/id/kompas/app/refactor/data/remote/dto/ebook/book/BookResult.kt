/*
 * Describes one book entry parsed from JSON that can also be written to a Parcel through the
 * Parcelize-generated code. Every property is nullable with a non-null default, so a field missing
 * from the JSON gets its default while an explicit null is kept as null.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.book

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BookResult(
    @Json(name = "title")
    val title: String? = "",
    @Json(name = "exist")
    val exist: Boolean? = false,
    @Json(name = "slug")
    val slug: String? = "",
    @Json(name = "author")
    val author: String? = "",
    @Json(name = "publisher")
    val publisher: String? = "",
    @Json(name = "date")
    val date: Int? = 0,
    @Json(name = "isbn")
    val isbn: String? = "",
    @Json(name = "startdate")
    val startdate: String? = "",
    @Json(name = "enddate")
    val enddate: String? = "",
    @Json(name = "img")
    val img: String? = "",
    @Json(name = "url")
    val url: String? = "",
    @Json(name = "synopsis")
    val synopsis: String? = ""
) : Parcelable
