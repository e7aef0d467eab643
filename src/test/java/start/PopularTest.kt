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
    }
}
