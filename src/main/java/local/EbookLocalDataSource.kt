/*
 * Each method makes one suspend call to EbookDao, so callers must run it in a coroutine.
 */
package local

import app.library.EbookDao
import app.storage.entity.LocalEbook

/**
 * Local ebook storage for EbookRepositoryImpl, kept in the ebook table through EbookDao.
 */
class EbookLocalDataSource(private val ebookDao: EbookDao) {
    suspend fun insertLocalEbook(localEbook: LocalEbook) = ebookDao.insertEbook(localEbook)

    suspend fun getLocalEbook(bookId: String): LocalEbook? = ebookDao.getEbookById(bookId)

    /**
     * Deletes by id alone, passed as a one-element list.
     */
    suspend fun deleteLocalEbook(localEbook: LocalEbook) = ebookDao.deleteEbooks(listOf(localEbook.id))

    /**
     * Makes one insertEbook call per item in list order; an empty list does nothing.
     */
    suspend fun insertLocalEbooks(items: List<LocalEbook>) = items.forEach { ebookDao.insertEbook(it) }

    suspend fun getLocalEbooks(): List<LocalEbook> = ebookDao.getAllEbooks()
}
