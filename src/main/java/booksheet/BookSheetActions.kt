package booksheet

import androidx.fragment.app.FragmentManager
import app.bookdetail.BookDetailBundle
import app.settings.book.BookListAdapter
import book.BookEntities

/**
 * A screen that opens a book's detail sheet, or shows another book in the sheet already open.
 */
interface BookSheetActions {
    fun setupBookActions(adapter: BookListAdapter, book: BookDetailBundle) {}

    fun showBookSheet(
        data: BookEntities,
        manager: FragmentManager,
        adapter: BookListAdapter? = null,
        isShowBottomSheet: Boolean? = null,
        shouldAutoExecuteAction: Boolean = false,
        page: Int? = null
    )
}
