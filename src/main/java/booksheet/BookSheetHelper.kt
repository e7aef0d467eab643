/*
 * Converts a list entry into a BookDetailBundle with toFreeBook and passes it to a new
 * BookDetailsFragmentBottomSheet through the sheet's argument bundle. openBook is the same path as
 * showBookSheet. openRecommendedBook first rebuilds the recommended entry as a BookEntities. When
 * a list adapter is given, its rows are rewritten for the book before any sheet opens.
 */
package booksheet

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.bookdetail.BookDetailBundle
import app.mapper.BookMapper.toFreeBook
import app.settings.book.BookListAdapter
import book.BookEntities
import book.RecommendedBookEntities
import book.details.BookDetailsFragmentBottomSheet
import id.kompas.app.service.model.book.BookDescriptions
import id.kompas.app.service.model.book.HeaderDetails

/**
 * Opens BookDetailsFragmentBottomSheet for a book and fills the sheet's list with the book's
 * details.
 */
class BookSheetHelper {

    /**
     * Puts the book's cover row and its descriptions in the sheet's list, in place of the book
     * shown before.
     */
    fun setupBookActions(adapter: BookListAdapter, book: BookDetailBundle) {
        // Cleared first, so no rows of the previous book remain.
        adapter.clearItems()
        adapter.addHeaderDetails(HeaderDetails(book.title, book.author, book.img))
        // Three description rows, always in this order: synopsis, publisher, ISBN.
        adapter.addBookDescriptions(
            listOf(
                BookDescriptions("Sinopsis", book.synopsis),
                BookDescriptions("Penerbit", book.publisher),
                BookDescriptions("ISBN", book.isbn)
            )
        )
    }

    /**
     * With a sheet already shown (isShowBottomSheet true) only its list changes to the new book;
     * otherwise a new sheet opens for it.
     */
    fun showBookSheet(
        data: BookEntities,
        manager: FragmentManager,
        adapter: BookListAdapter? = null,
        isShowBottomSheet: Boolean? = null,
        shouldAutoExecuteAction: Boolean = false,
        page: Int? = null
    ) {
        val book = data.toFreeBook()
        // The adapter is refilled even when no new sheet is opened.
        adapter?.let { setupBookActions(it, book) }
        // Only true stops here; null and false both open a new sheet.
        if (isShowBottomSheet == true) return
        show(book, manager, OPEN_FROM_LIST, shouldAutoExecuteAction, page)
    }

    fun openBook(
        data: BookEntities,
        fragmentManager: FragmentManager,
        adapter: BookListAdapter? = null,
        isShowBottomSheet: Boolean? = null,
        shouldAutoExecuteAction: Boolean = false,
        page: Int? = null
    ) = showBookSheet(data, fragmentManager, adapter, isShowBottomSheet, shouldAutoExecuteAction, page)

    fun openRecommendedBook(data: RecommendedBookEntities, fragmentManager: FragmentManager) {
        // Copies only the fields both types share; the rest take BookEntities' defaults. The copy
        // then sets the dates and type, overriding whatever toFreeBook set for them.
        val book = BookEntities(
            title = data.title,
            exist = data.exist,
            slug = data.slug,
            author = data.author,
            publisher = data.publisher,
            date = data.date,
            isbn = data.isbn,
            img = data.img,
            url = data.url,
            synopsis = data.synopsis
        ).toFreeBook().copy(startDate = data.startDate, endDate = data.endDate, type = TYPE_RECOMMENDED)
        // A recommended book never auto-runs its action and always opens at page 0.
        show(book, fragmentManager, OPEN_FROM_RECOMMENDED, false, null)
    }

    private fun show(
        book: BookDetailBundle,
        manager: FragmentManager,
        openFrom: String,
        shouldAutoExecuteAction: Boolean,
        page: Int?
    ) {
        val sheet = BookDetailsFragmentBottomSheet()
        sheet.arguments = Bundle().apply {
            putParcelable("bookData", book)
            putString("open_from", openFrom)
            putBoolean("AUTO_EXECUTE_ACTION", shouldAutoExecuteAction)
            // A null page becomes 0.
            putInt("initial_page", page ?: 0)
        }
        // Shown under TAG, so the fragment manager can find it by that tag.
        sheet.show(manager, TAG)
    }

    companion object {
        const val TAG = "BookDetailsFragmentBottomSheet"
        const val OPEN_FROM_LIST = "book list"
        const val OPEN_FROM_RECOMMENDED = "recommended book"
        const val TYPE_RECOMMENDED = "recommended"
    }
}
