package start

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Listening as a subscriber: a paid reader's listen on an article plays its audio in the audio
 * player, and the article is kept in the playlist (Room).
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class PaidListenTest {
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

    /** The reader Budi Santoso, made paid by the test's own call on the backend replacement, signs in and listens. */
    @Test
    fun aPaidReadersListenPlaysInTheAudioPlayer() {
        (backend as backend.BackendServer).subscribe("pembaca@news.example")
        val audio = System.getProperty("kompas.backend").trimEnd('/') + "/audio/banjir-rob-pesisir-utara.wav"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(65_000, 0))
        val home = openHome()
        home.signInAsReader()
        home.tap(string("menu_beranda"))
        val listed = home.await { "Banjir Rob Genangi Pesisir Utara Jakarta" in home.window.decorView.texts() }
        assertTrue(home.window.decorView.texts().toString(), listed)
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        assertTrue(home.awaitSeen("Petugas menyiagakan pompa dan perahu karet di tiga kelurahan."))
        home.front().view("iv_text_to_speech").performClick()
        Launcher.settle()
        // The page offers to listen in a bar; its action starts the player.
        fun action(view: android.view.View): android.widget.Button? = (view as? com.google.android.material.snackbar.SnackbarContentLayout)?.actionView
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { action(g.getChildAt(it)) } }
        assertTrue(home.await { action(home.window.decorView)?.text?.toString() == string("menu_tts") })
        action(home.window.decorView)!!.performClick()
        Launcher.settle()
        val fragments = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager
        // The player shows the article and, once its audio is prepared, the file's length.
        assertTrue(home.await { fragments.findFragmentByTag("audio")?.view?.texts()?.containsAll(listOf("Banjir Rob Genangi Pesisir Utara Jakarta", "01:05")) == true })
        assertTrue(fragments.findFragmentByTag("audio")!!.view!!.texts().toString(), fragments.findFragmentByTag("audio")!!.view!!.texts().any { Regex("\\d+ \\w+ lalu").matches(it) })
        Launcher.shoot(home, java.io.File("target/listen-player.png"))
        val playlist = kotlinx.coroutines.runBlocking { storage.AppParts(app).database.audioDao().getAllAudio() }
        assertEquals(listOf(audio), playlist.map { it.audio })
    }
}
