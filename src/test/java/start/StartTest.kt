package start

import android.app.Activity
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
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

    private val app get() = RuntimeEnvironment.getApplication()

    /** Resources by name, as the screens name them, so this test compiles before they exist. */
    private fun string(name: String) = app.getString(app.resources.getIdentifier(name, "string", app.packageName))

    private fun Activity.view(name: String): View = findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName))!!

    private fun Activity.isA(name: String) = javaClass.name == "id.kompas.app.refactor.presentation.view.$name"

    private val menu = listOf("menu_beranda", "menu_ePaper", "menu_ai", "menu_tts", "menu_buku")

    /** Skips onboarding the way a user does; onboarding signs in as a guest and closes itself. */
    private fun skip(onboarding: Activity): Activity {
        onboarding.view("tv_lewati").performClick()
        Launcher.settle()
        return Launcher.finished(onboarding)
    }

    @Test
    fun firstOpenShowsOnboardingOverTheDashboard() {
        val front = Launcher.open(null)

        assertTrue("in front: ${front.javaClass.name}", front.isA("onboarding.OnBoardingActivity"))
        assertTrue(Launcher.texts(front).contains("Selamat Bergabung!"))
    }

    @Test
    fun finishingOnboardingLeavesTheHomeScreenWithItsBottomMenu() {
        val front = skip(Launcher.open(null))

        assertTrue("in front: ${front.javaClass.name}", front.isA("BaseActivity"))
        val texts = Launcher.texts(front)
        assertEquals(menu.map(::string), menu.map(::string).filter { it in texts })
    }

    @Test
    fun aLaterOpenGoesStraightToTheHomeScreen() {
        skip(Launcher.open(null))

        val front = Launcher.open(null)

        assertTrue("in front: ${front.javaClass.name}", front.isA("BaseActivity"))
        assertTrue(Launcher.texts(front).contains(string("menu_beranda")))
    }
}
