package start

import android.os.Looper
import app.connectivity.NetworkStatusLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Reading a book: on the Buku tab the user opens a book's sheet, downloads it (the PDF comes from
 * the backend), and the sheet's button then opens it in the reader.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class BookTest {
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
    fun aBookIsDownloadedThenOpensInTheReader() {
        val home = skip(Launcher.open(null))
        home.tap(string("menu_buku"))
        // The reader's book shows the days its access period has left.
        assertTrue(home.await { home.window.decorView.texts().any { Regex("\\d+ hari lagi").matches(it) } })
        Launcher.shoot(home, java.io.File("target/book-days-left.png"))
        press(home.window.decorView, "Jejak Rempah Nusantara")
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        press(sheet, string("book_download"))
        assertTrue(string("book_downloaded") in sheet.texts())

        press(sheet, string("book_downloaded"))
        val reader = Launcher.follow(home)
        assertTrue("in front: ${reader.javaClass.name}", reader.isA("home.epaper.CustomActivityPspdfkit"))
        assertTrue(Launcher.texts(reader).any { "978-602-0000-01-1.pdf" in it && "bytes" in it })
    }

    /** The system reports a lost network on its own thread; the tab's network state (NetworkStatusLiveData) takes it. */
    @Test
    fun lostNetworkReportedOnItsOwnThreadReachesTheTab() {
        val manager = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!
        val values = mutableListOf<Boolean>()
        NetworkStatusLiveData(app).observeForever { values += it }
        shadowOf(Looper.getMainLooper()).idle()
        Thread { shadowOf(manager).networkCallbacks.forEach { it.onLost(network) } }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), values)
    }
}
