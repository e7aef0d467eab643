/*
 * Moshi-readable response holding a list of e-paper result items plus optional code, meta, message
 * and status.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpaperArticleListDTO(
    val result: List<ResultItem>,
    val code: Int? = null,
    val meta: Meta? = null,
    val message: Message? = null,
    val status: String? = null
)
