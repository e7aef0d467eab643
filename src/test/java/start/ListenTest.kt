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
 * opens the TTS page on the config's URL; an article with audio offers the listen button.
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
        val page = Launcher.follow(home)
        assertTrue("in front: ${page.javaClass.name}", page.isA("webview.WebViewTtsActivity"))
        assertEquals(System.getProperty("kompas.backend").trimEnd('/') + "/tts", page.intent.getStringExtra("slug"))
    }

    /** The first seed article has audio: its detail offers the listen button. */
    @Test
    fun anArticleWithAudioOffersTheListenButton() {
        val home = openHome()
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        assertTrue(home.awaitSeen("Petugas menyiagakan pompa dan perahu karet di tiga kelurahan."))
        assertTrue(home.front().view("iv_text_to_speech").isShown)
    }
}
