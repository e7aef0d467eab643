package start

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.routing.DeepLinkRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Links into the program, as the start command delivers them (-Dlink=...), open the screen each names. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class DeepLinkTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The fragments on the dashboard, in the order they were added. */
    private fun Activity.screens() = (this as FragmentActivity).supportFragmentManager.fragments

    private fun Activity.shown() = screens().map { f -> f.javaClass.simpleName + (if (f.isVisible) seen(f.requireView()).take(12).toString() else "") }.toString()

    /** Waits until the screen [type] (a fragment's class name) is the last one shown and shows [text]. */
    private fun Activity.awaitScreen(type: String, text: String) = await {
        frames()
        screens().lastOrNull { it.isVisible }?.takeIf { it.javaClass.simpleName == type }?.let { f -> seen(f.requireView()).any { text in it } } == true
    }

    /** Each link is a later open (the app was opened once before), as the system delivers a tapped link. */
    @Test
    fun eachLinkOpensItsScreen() {
        openHome()
        val article = Launcher.open("https://www.news.example/baca/ekonomi/2026/12/15/harga-beras-turun")
        assertTrue(article.shown(), article.awaitScreen("DetailArticleHostFragment", "Harga Beras Mulai Turun di Pasar Induk"))

        val rubric = Launcher.open("https://www.news.example/kategori/nusantara")
        assertTrue(rubric.shown(), rubric.awaitScreen("RubricFragment", "Gempa Magnitudo 5,8 Guncang Sulawesi Tengah"))
        assertTrue(rubric.shown(), rubric.screens().last().requireView().texts().none { "Banjir Rob Genangi Pesisir Utara Jakarta" in it })

        val tag = Launcher.open("https://www.news.example/label/banjir")
        assertTrue(tag.shown(), tag.awaitScreen("LanretoNewsFragmentV2", "Banjir Rob Genangi Pesisir Utara Jakarta"))

        val epaper = Launcher.open("https://www.news.example/epaper/2026-12-15")
        assertTrue(epaper.awaitSeen(string("title_pilih_tanggal_edisi")))

        val tts = Launcher.open("https://www.news.example/tts")
        assertTrue(tts.await { (tts.view("vp_content") as ViewPager2).currentItem == menu.indexOf("menu_tts") })
    }

    /** A section link's subtitle is its last path segment, as the link router reads it. */
    @Test
    fun aSectionLinksSubtitleIsItsLastSegment() {
        assertEquals("nusantara", DeepLinkRouter.lastPathSegment("https://www.news.example/kategori/nusantara"))
    }

    /** Shared from outside an activity (the application's context), the share sheet still opens. */
    @Test
    fun aShareFromOutsideAnActivityOpensTheChooser() {
        DeepLinkRouter.showShareDialog(app, c60.ShareContent.fromUrlAndTitle("https://www.news.example/baca/harga-beras-turun", "Harga Beras"))
        assertEquals(android.content.Intent.ACTION_CHOOSER, org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.action)
    }
}
