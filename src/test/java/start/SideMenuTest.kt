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
 * The side menu of the home screen, opened with the toolbar's menu button, and the notification
 * list that the toolbar's bell opens beside it.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class SideMenuTest {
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
    fun theMenuButtonOpensTheSideMenuAndTheBellTheNotifications() {
        // onboarding shows only on the process's first open (StartTest may have had it)
        val home = Launcher.open(null).let { if (it.isA("onboarding.OnBoardingActivity")) skip(it) else it }
        home.press("Menu")
        home.frames()
        // the guest's theme row and the side menu's sections from the backend's menu
        assertTrue(home.seen().containsAll(listOf(string("title_light_mode"), "Rubrik", "Metro", "Ekonomi", "Nusantara")))
        home.onBackPressed()
        home.frames()
        assertTrue("Nusantara" !in home.seen())

        home.press("Notifikasi")
        assertTrue(home.seen().containsAll(listOf("Edisi e-paper hari ini terbit", "Berita pilihan untuk Anda", "Timnas lolos semifinal")))
        home.view("iv_back").performClick()
        Launcher.settle()
        assertTrue("Timnas lolos semifinal" !in home.seen())
    }
}
