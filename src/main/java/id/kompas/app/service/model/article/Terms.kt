/*
 * Holds an article's term lists under JSON keys such as "post_tag"; kategoriMultimedia and
 * advPostCategory reuse Category, and each list is null when its key is absent.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Terms(
    val category: List<Category>? = null,
    @Json(name = "following_users") val followingUsers: List<FollowingUser>? = null,
    @Json(name = "post_tag") val postTag: List<PostTag>? = null,
    @Json(name = "kategori_multimedia") val kategoriMultimedia: List<Category>? = null,
    @Json(name = "adv_post_categories") val advPostCategory: List<Category>? = null,
)
