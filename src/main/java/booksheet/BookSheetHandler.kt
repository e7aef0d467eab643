package booksheet

import androidx.fragment.app.FragmentManager
import app.settings.book.BookListAdapter
import book.BookEntities

/**
 * A screen that opens a tapped book in its detail sheet.
 */
interface BookSheetHandler {
    fun openBook(
        data: BookEntities,
        fragmentManager: FragmentManager,
        adapter: BookListAdapter? = null,
        isShowBottomSheet: Boolean? = null,
        shouldAutoExecuteAction: Boolean = false,
        page: Int? = null
    )
}
