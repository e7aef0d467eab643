/*
 * Converts a list of local ebooks with toPresentationList and inserts them through the repository;
 * a null list or any null element throws before the repository is called.
 */
package app.usecase3

import app.ebook.EbookRepository
import app.mapper.BookMapper
import book.LocalEBookEntities
import app.mapper.BookMapper.toPresentationList

class SaveEbookListUseCase(private val repository: EbookRepository) {
    suspend operator fun invoke(data: List<LocalEBookEntities?>?) {
        repository.insertLocalEbooks(data!!.map { it!! }.toPresentationList())
    }
}
