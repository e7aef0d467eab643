package start

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** A device's first open by a link: onboarding, then the linked screen; later links go straight to theirs. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class FirstLinkTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** Waits until the last screen shown on the dashboard is a [type] (a fragment's class name) that shows [text]. */
    private fun Activity.awaitScreen(type: String, text: String) = await {
        (this as FragmentActivity).supportFragmentManager.fragments.lastOrNull { it.isVisible }
            ?.let { f -> f.javaClass.simpleName == type && text in seen(f.requireView()) } == true
    }

    /** The start command is a device's first open: by a link, onboarding first, then the linked screen. */
    @Test
    fun aFirstOpenByAnArticleLinkShowsTheArticleAfterOnboardingAndALaterLinkSkipsOnboarding() {
        val onboarding = Launcher.open("https://www.news.example/baca/metro/2026/12/15/banjir-rob-pesisir-utara")
        assertTrue("in front: ${onboarding.javaClass.name}", onboarding.isA("onboarding.OnBoardingActivity"))
        val article = skip(onboarding)
        assertTrue("in front: ${article.javaClass.name}", article.isA("BaseActivity"))
        assertTrue(article.seen().toString(), article.awaitScreen("DetailArticleHostFragment", "Petugas menyiagakan pompa dan perahu karet di tiga kelurahan."))
        Launcher.shoot(article, java.io.File("target/first-link.png"))

        val rubric = Launcher.open("https://www.news.example/kategori/nusantara")
        assertTrue("in front: ${rubric.javaClass.name}", rubric.isA("BaseActivity"))
        assertTrue(rubric.seen().toString(), rubric.awaitScreen("RubricFragment", "Gempa Magnitudo 5,8 Guncang Sulawesi Tengah"))
    }
}
