/*
 * Declares ebook storage and retrieval: fetching the ebook key and recommended books, and saving,
 * reading, listing and deleting local ebooks, where a lookup by book id may find none.
 */
package app.ebook

import app.storage.entity.LocalEbook
import id.kompas.app.refactor.data.remote.dto.ebook.book.BookResult
import id.kompas.app.refactor.data.remote.dto.ebook.key.EBookKeyDTO

interface EbookRepository {
    suspend fun fetchEbookKey(): EBookKeyDTO
    suspend fun insertLocalEbook(localEbook: LocalEbook)
    suspend fun getLocalEbook(bookId: String): LocalEbook?
    suspend fun deleteLocalEbook(localEbook: LocalEbook)
    suspend fun insertLocalEbooks(items: List<LocalEbook>)
    suspend fun getLocalEbooks(): List<LocalEbook>
    suspend fun getRecommendedBook(): List<BookResult>
}
