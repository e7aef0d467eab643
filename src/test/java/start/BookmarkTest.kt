package start

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Bookmarking: the detail's bookmark button saves the article, and Baca Nanti, opened from the
 * home toolbar, lists it.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class BookmarkTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** A guest saves the first Beranda article from its detail; Baca Nanti lists it. */
    @Test
    fun aBookmarkedArticleIsListedInBacaNanti() {
        val home = skip(Launcher.open(null)) as FragmentActivity
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        home.front().view("iv_bookmark").performClick()
        Launcher.settle()
        home.onBackPressedDispatcher.onBackPressed()
        Launcher.settle()
        home.press(string("menu_baca_nanti"))
        home.frames()
        assertTrue(home.seen(home.front()).toString(), "Banjir Rob Genangi Pesisir Utara Jakarta" in home.seen(home.front()))
    }
}
