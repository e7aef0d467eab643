package start

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * player, and the article is kept in the playlist (Room). The full player collapses to the compact
 * bar below the article and expands again.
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
        val paragraph = "Petugas menyiagakan pompa dan perahu karet di tiga kelurahan."
        assertTrue(home.awaitSeen(paragraph))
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

        // The full player fills the page over its own background; the compact bar is hidden.
        val player = fragments.findFragmentByTag("audio")!!.requireView()
        fun shown(name: String) = player.view(name).isShown
        fun bounds(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        // The player's motion layout at rest in a state (its transition ends at progress 0, maximized, or 1, minimized).
        val motion = player.view("layout_audio_player") as androidx.constraintlayout.motion.widget.MotionLayout
        fun atRest(state: String, progress: Float) = motion.currentState == app.resources.getIdentifier(state, "id", app.packageName) && motion.progress == progress
        fun text(view: View): View? = if (view is android.widget.TextView && view.text.toString() == paragraph) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
        assertTrue(shown("tv_title_fuper") && shown("seek_audio_player") && shown("spinner_play_speed") && !shown("tv_title_comper"))
        assertTrue(bounds(player.view("bg_audio_player_scene")).contains(bounds(text(home.window.decorView)!!)))
        Launcher.shoot(home, File("target/audio-player-full.png"))

        // Collapsed: the compact bar with the title at the bottom; the article shows above it and takes its touches.
        player.view("iv_collapse_audio_player").performClick()
        assertTrue(home.await { atRest("screen_minimize", 1f) && shown("tv_title_comper") && !shown("tv_title_fuper") })
        assertEquals("Banjir Rob Genangi Pesisir Utara Jakarta", (player.view("tv_title_comper") as android.widget.TextView).text.toString())
        assertTrue(home.awaitSeen(paragraph))
        val shownText = bounds(text(home.window.decorView)!!)
        assertTrue(shownText.bottom <= bounds(player.view("bg_audio_player_scene")).top)
        val at = IntArray(2).also { player.getLocationInWindow(it) }
        assertFalse(player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shownText.exactCenterX() - at[0], shownText.exactCenterY() - at[1], 0)))
        Launcher.shoot(home, File("target/audio-player-compact.png"))

        // A tap on the bar's expand control brings the full player back.
        val expand = bounds(player.view("iv_expand_to_fuper"))
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            player.dispatchTouchEvent(MotionEvent.obtain(time, time + 50L * action, action, expand.exactCenterX() - at[0], expand.exactCenterY() - at[1], 0))
        assertTrue(home.await { atRest("screen_maximize", 0f) && shown("tv_title_fuper") && !shown("tv_title_comper") })
        assertTrue(bounds(player.view("bg_audio_player_scene")).contains(shownText))
        Launcher.shoot(home, File("target/audio-player-expanded.png"))
    }
}
