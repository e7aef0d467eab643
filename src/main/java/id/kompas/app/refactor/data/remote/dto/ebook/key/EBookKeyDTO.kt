/*
 * Moshi-generated data holder for an e-book access key, which may be absent.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.key

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EBookKeyDTO(
    val accessKey: String? = null
)
