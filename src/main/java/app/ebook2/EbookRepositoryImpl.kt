/*
 * Implements EbookRepository by passing each call straight through: the access key comes from the
 * key source, stored ebooks from the local data source, and recommended books from the CDN
 * service. No caching, mapping or error handling happens here, so results and exceptions reach the
 * caller exactly as the delegates produce them.
 */
package app.ebook2

import app.cdn.CdnService
import app.ebook.EbookRepository
import app.ebook3.EbookKeySource
import app.mock.MockDataSource
import app.storage.entity.LocalEbook
import id.kompas.app.refactor.data.remote.dto.ebook.book.BookResult
import id.kompas.app.refactor.data.remote.dto.ebook.key.EBookKeyDTO
import local.EbookLocalDataSource

class EbookRepositoryImpl(
    private val ebookDataSource: EbookKeySource,
    private val ebookLocalDataSource: EbookLocalDataSource,
    private val mockDataSource: MockDataSource,
    private val cdn: CdnService
) : EbookRepository{
    override suspend fun fetchEbookKey(): EBookKeyDTO {
        return ebookDataSource.fetchEbookAccessKey()
    }

    override suspend fun insertLocalEbook(localEbook: LocalEbook) {
        ebookLocalDataSource.insertLocalEbook(localEbook)
    }

    /**
     * The nullable result of the local lookup is returned as is.
     */
    override suspend fun getLocalEbook(bookId: String): LocalEbook? {
        return ebookLocalDataSource.getLocalEbook(bookId)
    }

    override suspend fun deleteLocalEbook(localEbook: LocalEbook) {
        ebookLocalDataSource.deleteLocalEbook(localEbook)
    }

    override suspend fun insertLocalEbooks(items: List<LocalEbook>) {
        ebookLocalDataSource.insertLocalEbooks(items)
    }

    override suspend fun getLocalEbooks(): List<LocalEbook> {
        return ebookLocalDataSource.getLocalEbooks()
    }

    override suspend fun getRecommendedBook(): List<BookResult> {
        return cdn.getRecommendedBook()
    }
}
