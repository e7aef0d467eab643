package start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The ePaper tab opens on its first tab, Kompas (the daily edition, with the date filter), and lists the seed's
 * Kompas editions the backend serves for it.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class EpaperListTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    @Test
    fun theFirstTabListsTheKompasEditions() {
        val home = openHome()
        home.tap(string("menu_ePaper"))
        assertTrue(home.seen().containsAll(listOf("Edisi harian", string("title_pilih_tanggal_edisi"))))
        assertTrue(home.seen().toString(), home.await { home.seen().any { "15 Des 2026" in it } })
    }
}
