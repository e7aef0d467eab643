/*
 * Converts the given entity with toPresentation and asks the repository to delete it; a null
 * argument throws before that call.
 */
package app.usecase3

import app.ebook.EbookRepository
import app.mapper.BookMapper
import book.LocalEBookEntities
import app.mapper.BookMapper.toPresentation

class DeleteEbookUseCase(private val repository: EbookRepository) {
    suspend operator fun invoke(data: LocalEBookEntities?) {
        repository.deleteLocalEbook(data!!.toPresentation())
    }
}
