package app.usecase3

import app.ebook.EbookRepository
import app.mapper.BookMapper
import book.LocalEBookEntities
import app.mapper.BookMapper.toDomain

class GetDetailBookByIdUseCase(private val repository: EbookRepository) {
    suspend operator fun invoke(bookId: String?): LocalEBookEntities?{
        // A null id returns null without a repository call, and a null repository result also
        // yields null.
        return repository.getLocalEbook(bookId ?: return null)?.let { it.toDomain() }
    }
}
