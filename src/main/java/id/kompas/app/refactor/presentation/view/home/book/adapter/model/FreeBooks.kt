package id.kompas.app.refactor.presentation.view.home.book.adapter.model

import book.BookEntities

/**
 * The row of free books that BookListAdapter shows under a book's details.
 */
data class FreeBooks(
    val books: List<BookEntities>
)
