package start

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

/** Metering: a paid article (harga-beras-turun, not free in the seed) opened by a guest. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class PaidArticleTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The guest meets the sign-up wall the detail picks, its "Masuk" link on screen; the detail behind offers the subscription in place of the body. */
    @Test
    fun aGuestMeetsTheWallOnAPaidArticle() {
        val home = openHome()
        home.tapItem("Harga Beras Mulai Turun di Pasar Induk")
        home.frames()
        assertTrue(home.awaitSeen("Berlangganan untuk membaca artikel ini selengkapnya."))
        val shown = home.seen(home.front())
        assertTrue(shown.toString(), "Pedagang menyebut pasokan gabah dari Jawa Tengah kembali lancar." !in shown)
        val wall = shadowOf(home).peekNextStartedActivity()
        assertEquals("id.kompas.app.view.ui.signup.SignUpActivityV2", wall.component!!.className)
        assertEquals("from_last_article", wall.getStringExtra("type"))
        // The wall itself: its "Masuk" link, for readers who have an account, shows inside the screen.
        val signUp = Launcher.follow(home)
        val linked = signUp.awaitSeen("Masuk", 30)
        assertTrue(signUp.seen().toString(), linked)
        val masuk = android.graphics.Rect()
        assertTrue(signUp.view("tv_masuk").getGlobalVisibleRect(masuk))
        assertTrue(masuk.toString(), masuk.width() > 0 && masuk.top >= 0 && masuk.bottom <= signUp.window.decorView.height)
        Launcher.shoot(signUp, java.io.File("target/sign-up-wall.png"))
    }
}
