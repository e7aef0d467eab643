package start

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** A tapped notification opens what it links to: the backend hands its links in the site's form, which the app routes. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class NotificationLinkTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The seed's notification "Berita pilihan untuk Anda" links the article harga-beras-turun. */
    @Test
    fun aTappedNotificationOpensItsArticle() {
        val home = openHome()
        home.press("Notifikasi")
        assertTrue(home.seen().toString(), home.awaitSeen("Berita pilihan untuk Anda"))
        home.tapItem("Berita pilihan untuk Anda")
        val detail = { (home as FragmentActivity).supportFragmentManager.fragments.last() }
        assertTrue(home.await {
            home.frames()
            detail().javaClass.simpleName == "DetailArticleHostFragment" && home.seen(detail().requireView()).any { "Harga Beras Mulai Turun di Pasar Induk" in it }
        })
    }
}
