package id.kompas.app.refactor.data.remote.dto.ebook.book

import com.squareup.moshi.JsonClass

/**
 * The e-book list of a response; "books" is required.
 */
@JsonClass(generateAdapter = true)
data class EBookResult(
    val books: List<BookResult>
)
