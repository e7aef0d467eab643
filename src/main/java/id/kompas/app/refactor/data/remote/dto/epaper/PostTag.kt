/*
 * Holds two nullable strings, name and slug, each null when absent.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostTag(
    val name: String? = null,
    val slug: String? = null,
)
