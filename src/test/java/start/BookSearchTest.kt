package start

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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

    @Test
    fun aTypedTitleListsTheMatchingBooks() {
        val home = openHome()
        home.tap(string("menu_buku"))
        assertTrue(home.awaitSeen("Jejak Rempah Nusantara"))
        home.window.decorView.shownSearchField()!!.performClick()
        Launcher.settle()
        val search = Launcher.follow(home)
        assertTrue("in front: ${search.javaClass.name}", search.isA("home.book.SearchBookActivity"))
        assertTrue(search.awaitSeen("Resep Warisan Keluarga"))

        val field = search.view("et_search") as EditText
        field.setText("rempah")
        assertTrue(search.await { "Jejak Rempah Nusantara" in search.seen() && "Resep Warisan Keluarga" !in search.seen() })

        field.setText("kamus")
        assertTrue(search.await { search.view("ll_not_found").isShown && "Jejak Rempah Nusantara" !in search.seen() })
    }
}
