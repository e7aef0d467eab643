/*
 * Converts one local ebook with toPresentation and inserts it through the repository; a null
 * argument throws before that call.
 */
package app.usecase3

import app.ebook.EbookRepository
import app.mapper.BookMapper
import book.LocalEBookEntities
import app.mapper.BookMapper.toPresentation

class SaveEbookUseCase(private val repository: EbookRepository) {
    suspend operator fun invoke(data: LocalEBookEntities?) {
        repository.insertLocalEbook(data!!.toPresentation())
    }
}
