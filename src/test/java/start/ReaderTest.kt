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
 * Reading an e-paper: on the ePaper tab the user picks an edition, confirms its download (the PDF
 * comes from the backend), and a tap on the downloaded edition opens it in the reader.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ReaderTest {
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
    fun anEditionIsDownloadedThenOpensInTheReader() {
        val home = skip(Launcher.open(null))
        home.tap(string("menu_ePaper"))
        press(home.window.decorView, "Kompas Minggu")
        press(home.window.decorView, "13 Des 2026")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(string("dialog_title_download_epaper") in dialog.texts())
        press(dialog, string("title_unduh"))

        press(home.window.decorView, "13 Des 2026")
        val reader = Launcher.follow(home)
        assertTrue("in front: ${reader.javaClass.name}", reader.isA("home.epaper.CustomActivityPspdfkit"))
        assertTrue(Launcher.texts(reader).any { "kompas-minggu | 2026-12-13.pdf" in it && "bytes" in it })
    }
}
