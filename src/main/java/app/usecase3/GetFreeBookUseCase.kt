/*
 * Fetches the free ebook data from the CDN service and converts it with toBookList into
 * FreeBookEntities.
 */
package app.usecase3

import app.cdn.CdnService
import app.mapper.BookMapper
import book.FreeBookEntities
import app.mapper.BookMapper.toBookList

class GetFreeBookUseCase(private val cdn: CdnService) {
    suspend operator fun invoke(): FreeBookEntities {
            return cdn.getFreeEbook().toBookList()
    }
}
