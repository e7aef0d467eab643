/*
 * Favorites response envelope; all five properties are nullable and default to null, so any key
 * may be absent.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteArticle(
    val code: Int? = null,
    val message: Message? = null,
    val meta: Meta? = null,
    val result: List<Result>? = null,
    val status: String? = null
)
