package app.usecase3

import app.ebook.EbookRepository
import app.mapper.BookMapper
import book.LocalEBookEntities
import app.mapper.BookMapper.toDomainList

class GetLocalEbookUseCase(private val repository: EbookRepository) {
    suspend operator fun invoke(): MutableList<LocalEBookEntities>? {
        // The result may be null, so callers must handle both null and empty.
        return repository.getLocalEbooks().toDomainList().toMutableList()
    }
}
