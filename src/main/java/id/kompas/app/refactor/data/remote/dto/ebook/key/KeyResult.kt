/*
 * Moshi-generated JSON model holding an e-book key string, defaulting to empty.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.key

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyResult(
    val key: String? = ""
)
