/*
 * Moshi-generated JSON model for an e-book API response: numeric code, message, status text and a
 * nullable result.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.book

import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.shared.Message

@JsonClass(generateAdapter = true)
data class EBooksDTO(
    val code: Int? = 0,
    val message: Message? = null,
    val status: String? = "",
    val result: EBookResult? = null
)
