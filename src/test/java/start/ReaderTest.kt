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
        val reader = skip(Launcher.open(null)).openEdition("13 Des 2026", "Kompas Minggu")
        assertTrue("in front: ${reader.javaClass.name}", reader.isA("home.epaper.CustomActivityPspdfkit"))
        assertTrue(Launcher.texts(reader).any { "kompas-minggu | 2026-12-13.pdf" in it && "bytes" in it })
    }
}
