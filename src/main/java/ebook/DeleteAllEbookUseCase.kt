package ebook

import app.ebook.EbookRepository
import app.mapper.BookMapper.toPresentation
import book.LocalEBookEntities

/**
 * Deletes each of the given local ebooks through the repository, one after the other.
 */
class DeleteAllEbookUseCase(private val repository: EbookRepository) {
    suspend fun execute(data: List<LocalEBookEntities>) {
        data.forEach { repository.deleteLocalEbook(it.toPresentation()) }
    }
}
