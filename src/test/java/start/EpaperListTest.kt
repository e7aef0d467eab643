package start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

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

    @Test
    fun aDownloadCancelledWhileRunningLeavesTheEditionToDownload() {
        val home = openHome()
        home.tap(string("menu_ePaper"))
        assertTrue(home.await { home.seen().any { "15 Des 2026" in it } })
        // The backend answers no call while the test holds it, so the edition's file stays on its way.
        synchronized(backend!!) {
            press(home.window.decorView, "15 Des 2026")
            press(ShadowDialog.getLatestDialog().window!!.decorView, string("title_unduh"))
            assertTrue(home.await { home.seen().any { it.startsWith("Mengunduh") } })
            home.pressIcon("15 Des 2026")
        }
        assertTrue(home.await { home.seen().none { it.startsWith("Mengunduh") } })
        press(home.window.decorView, "15 Des 2026")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(string("dialog_title_download_epaper") in ShadowDialog.getLatestDialog().window!!.decorView.texts())
    }
}
