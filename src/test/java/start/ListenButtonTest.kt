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
 * Listening to an article: the detail of an article the backend sends with audio offers the
 * listen button, and a guest's listen meets the paywall (listening is for subscribers).
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ListenButtonTest {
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

    /** The first seed article has audio: its detail offers the listen button; a guest's tap opens the paywall. */
    @Test
    fun anArticleWithAudioOffersTheListenButtonAndAGuestsListenMeetsThePaywall() {
        val home = openHome()
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        assertTrue(home.awaitSeen("Petugas menyiagakan pompa dan perahu karet di tiga kelurahan."))
        assertTrue(home.front().view("iv_text_to_speech").isShown)
        home.front().view("iv_text_to_speech").performClick()
        Launcher.settle()
        val paywall = org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity()
        assertEquals("id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity", paywall.component!!.className)
        assertEquals("audio_detail", paywall.getStringExtra("type"))
    }
}
