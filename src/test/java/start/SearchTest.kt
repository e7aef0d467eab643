/*
 * Each test starts the backend before it and closes it after, then drives the home screen's search
 * through the toolbar's "Cari" and the et_search field. The first submits a word with the
 * keyboard's search action and checks that a matching headline is listed and an unrelated one is
 * not. The second submits the same search again once results show, then counts the result
 * fragments in the activity's fragment manager.
 */
package start

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Searching from the home screen: the toolbar's search, a word typed, the matching articles listed. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class SearchTest {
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

    @Test
    fun aWordTypedInSearchListsTheArticlesThatHoldIt() {
        val home = openHome()
        home.press("Cari")
        val field = home.front().view("et_search") as EditText
        field.setText("gempa")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The looper is paused, so the results are read only after Launcher.settle.
        Launcher.settle()
        val seen = home.front().texts()
        assertTrue(seen.toString(), "Gempa Magnitudo 5,8 Guncang Sulawesi Tengah" in seen)
        // An unrelated headline must be absent, so a full unfiltered list would fail here.
        assertTrue("Kereta Cepat Tambah Jadwal Perjalanan Libur Akhir Tahun" !in seen)
    }

    /** The keyboard's search pressed again on a search already shown opens no second result screen over the first. */
    @Test
    fun aSearchSubmittedTwiceOpensOneResultScreen() {
        val home = openHome()
        home.press("Cari")
        val field = home.front().view("et_search") as EditText
        field.setText("gempa")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val fragments = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager
        assertTrue(home.await { fragments.fragments.last() is app.search.SearchResultFragment && "Gempa Magnitudo 5,8 Guncang Sulawesi Tengah" in home.front().texts() })
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Commits any fragment transaction the second submit queued, so a duplicate result screen
        // is counted rather than left pending.
        fragments.executePendingTransactions()
        val screens = fragments.fragments.count { it is app.search.SearchResultFragment }
        assertTrue("$screens result screens", screens == 1)
    }
}
