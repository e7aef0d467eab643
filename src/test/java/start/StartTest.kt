package start

import android.app.Activity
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
 * The program started as the start command starts it: onboarding on the first open, and behind it
 * the dashboard whose home screen shows the bottom menu.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class StartTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /**
     * One story in one process, as on a device: the program keeps its settings (first open among
     * them) in one DataStore per process, so only the first open of a test class sees a fresh
     * install.
     */
    @Test
    fun firstOpenShowsOnboardingThenTheHomeScreenAndALaterOpenGoesStraightThere() {
        val onboarding = Launcher.open(null)
        assertTrue("in front: ${onboarding.javaClass.name}", onboarding.isA("onboarding.OnBoardingActivity"))
        assertTrue(Launcher.texts(onboarding).contains("Selamat Bergabung!"))

        val home = skip(onboarding)
        assertTrue("in front: ${home.javaClass.name}", home.isA("BaseActivity"))
        val texts = Launcher.texts(home)
        assertEquals(menu.map(::string), menu.map(::string).filter { it in texts })

        home.tap(string("menu_ePaper"))
        assertTrue(home.seen().containsAll(listOf(string("title_pilih_tanggal_edisi"), "Kompas Minggu")))
        home.tap(string("menu_buku"))
        assertTrue(home.seen().contains(string("menu_my_book")))
        assertTrue(string("title_pilih_tanggal_edisi") !in home.seen())
        home.tap(string("menu_ai"))
        assertTrue(home.seen().toString(), home.awaitSeen(string("aiko_title")))

        val later = Launcher.open(null)
        assertTrue("in front: ${later.javaClass.name}", later.isA("BaseActivity"))
        assertTrue(Launcher.texts(later).contains(string("menu_beranda")))
    }
}
