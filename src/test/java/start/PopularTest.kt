package start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** The home screen's Terpopuler tab: the backend's tab list names it, and it opens the popular list. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class PopularTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The most read seed articles, most read first: the earthquake (1900 reads) is among them though five newer ones stand above it in Terbaru. */
    @Test
    fun theTerpopulerTabListsTheMostReadArticles() {
        val home = openHome()
        home.press("Terpopuler")
        assertTrue(home.seen().toString(), home.awaitSeen("Gempa Magnitudo 5,8 Guncang Sulawesi Tengah"))
        val seen = home.seen()
        Launcher.shoot(home, java.io.File("target/popular.png"))
        assertTrue(seen.toString(), seen.indexOf("Timnas Lolos ke Semifinal Piala Asia Tenggara") < seen.indexOf("Gempa Magnitudo 5,8 Guncang Sulawesi Tengah"))
        assertTrue(seen.toString(), "Ringkasan Berita Pagi Ini" !in seen)
        // A row reads its title, then its excerpt: the title stands above on the screen.
        fun top(text: String, view: android.view.View = home.window.decorView): Int? =
            if (view is android.widget.TextView && view.isShown && view.getGlobalVisibleRect(android.graphics.Rect()) && view.text.toString() == text) IntArray(2).also(view::getLocationOnScreen)[1]
            else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { top(text, g.getChildAt(it)) } }
        val title = top("Timnas Lolos ke Semifinal Piala Asia Tenggara")
        val excerpt = top("Gol di menit akhir membawa tim nasional melaju ke semifinal.")
        assertTrue("$title $excerpt $seen", title != null && excerpt != null && title < excerpt)
    }
}
