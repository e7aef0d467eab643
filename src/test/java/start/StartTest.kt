package start

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.onboarding.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The program started as the start command starts it: onboarding on the first open, and behind it
 * the dashboard whose home screen shows the bottom menu.
 */
@RunWith(RobolectricTestRunner::class)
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

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private val menu = listOf(R.string.menu_beranda, R.string.menu_ePaper, R.string.menu_ai, R.string.menu_tts, R.string.menu_buku)

    @Test
    fun firstOpenShowsOnboardingOverTheDashboard() {
        val front = Launcher.open(null)

        assertTrue("in front: ${front.javaClass.name}", front is OnBoardingActivity)
        assertTrue(Launcher.texts(front).contains("Selamat Bergabung!"))
    }

    @Test
    fun finishingOnboardingLeavesTheHomeScreenWithItsBottomMenu() {
        val onboarding = Launcher.open(null)
        assertTrue(onboarding is OnBoardingActivity)

        // "Lewati" signs in as a guest and closes onboarding once the server answers.
        onboarding.findViewById<TextView>(R.id.tvLewati).performClick()
        val front = Launcher.finished(onboarding.also { Launcher.settle() })

        assertTrue("in front: ${front.javaClass.name}", front is BaseActivity)
        val texts = Launcher.texts(front)
        assertEquals(menu.map(::string), menu.map(::string).filter { it in texts })
    }

    @Test
    fun aLaterOpenGoesStraightToTheHomeScreen() {
        val onboarding = Launcher.open(null)
        onboarding.findViewById<TextView>(R.id.tvLewati).performClick()
        Launcher.finished(onboarding.also { Launcher.settle() })

        val front = Launcher.open(null)

        assertTrue("in front: ${front.javaClass.name}", front is BaseActivity)
        assertTrue(Launcher.texts(front).contains(string(R.string.menu_beranda)))
    }
}
