/*
 * Opens the bottom menu's Dengar tab and checks its texts. It then presses the tab's action and
 * follows the launch to the TTS web page. That page's slug extra is checked against the backend
 * base URL property.
 */
package start

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Listening: the bottom menu's Dengar page shows the general data's TTS content, and its action
 * opens the TTS page on the config's URL.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ListenTest {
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
    fun theDengarTabShowsItsContentAndOpensTheTtsPage() {
        val home = openHome()
        home.tap(string("menu_tts"))
        assertTrue(home.awaitSeen("Dengarkan berita"))
        assertTrue("Berita dibacakan untuk Anda." in home.seen())

        press(home.window.decorView, string("tts_action"))
        // follow starts each activity the home screen asked for and returns the one left in front.
        val page = Launcher.follow(home)
        assertTrue("in front: ${page.javaClass.name}", page.isA("webview.WebViewTtsActivity"))
        // Any trailing slash on the backend property is stripped before "/tts" is appended, so a
        // base with or without one yields the same slug.
        assertEquals(System.getProperty("kompas.backend").trimEnd('/') + "/tts", page.intent.getStringExtra("slug"))
    }
}
