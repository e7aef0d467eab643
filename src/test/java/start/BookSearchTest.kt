package start

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import id.kompas.app.refactor.presentation.view.home.book.SearchBookActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Searching e-books: the Buku tab's search bar opens the book search; a typed title lists the
 * matching seed books, and a word no title holds shows the empty state.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class BookSearchTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
        online()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    private fun View.shownSearchField(): EditText? =
        if (!isShown) null
        else if (this is EditText && id == app.resources.getIdentifier("et_search", "id", app.packageName)) this
        else if (this is ViewGroup) (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownSearchField() } else null

    /** Shown and wider than a third of the screen: a field a user can find and type in. */
    private fun EditText.across() = isShown && width > rootView.width / 3

    /** A finger's tap on the view's middle, through the window as a touch reaches it. */
    private fun View.tap() {
        val at = IntArray(2).also(::getLocationInWindow)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + width / 2f, at[1] + height / 2f, 0))
        Launcher.settle()
    }

    @Test
    fun aTypedTitleListsTheMatchingBooks() {
        val home = openHome()
        home.tap(string("menu_buku"))
        assertTrue(home.awaitSeen("Jejak Rempah Nusantara"))
        val bar = home.window.decorView.shownSearchField()!!
        assertTrue("Buku bar field ${bar.width} px of ${bar.rootView.width}", bar.across())
        bar.tap()
        val search = Launcher.follow(home)
        assertTrue("in front: ${search.javaClass.name}", search.isA("home.book.SearchBookActivity"))
        assertTrue(search.awaitSeen("Resep Warisan Keluarga"))

        val field = search.view("et_search") as EditText
        assertTrue("search field ${field.width} px of ${field.rootView.width}", field.across())
        field.setText("rempah")
        assertTrue(search.await { "Jejak Rempah Nusantara" in search.seen() && "Resep Warisan Keluarga" !in search.seen() })

        field.setText("kamus")
        assertTrue(search.await { search.view("ll_not_found").isShown && "Jejak Rempah Nusantara" !in search.seen() })
    }

    @Test
    fun aWordClearedBeforeItsSearchStartsSearchesNothing() {
        val home = openHome()
        home.tap(string("menu_buku"))
        assertTrue(home.awaitSeen("Jejak Rempah Nusantara"))
        home.window.decorView.shownSearchField()!!.tap()
        val search = Launcher.follow(home) as SearchBookActivity
        assertTrue(search.awaitSeen("Resep Warisan Keluarga"))

        // cleared within the second the search waits for typing to pause
        val field = search.view("et_search") as EditText
        field.setText("rempah")
        field.setText("")
        assertTrue(search.await { search.searchJob?.isActive != true })
        assertTrue(search.seen().toString(), "Resep Warisan Keluarga" in search.seen() && !search.view("imb_clear").isShown)
    }
}
