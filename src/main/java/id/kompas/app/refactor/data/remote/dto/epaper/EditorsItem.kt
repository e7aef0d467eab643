/*
 * Moshi-readable holder for one editor's name, which may be absent.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorsItem(
    val name: String? = null
)
