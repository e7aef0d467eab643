package start

import androidx.fragment.app.FragmentActivity
import app.ui.ext.getShowCaseView
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Reading an article: a tap on the first article of Beranda's news list opens its detail over the home screen. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ReadArticleTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The first seed article (banjir-rob-pesisir-utara, the newest) is free, so a guest reads it whole. */
    @Test
    fun tappingTheFirstArticleOnBerandaShowsItsTitleAndBody() {
        val home = skip(Launcher.open(null))
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        val detail = (home as FragmentActivity).supportFragmentManager.fragments.last()
        assertTrue(detail.javaClass.name, detail.javaClass.name == "detail.DetailArticleHostFragment")
        val shown = home.seen(detail.requireView())
        Launcher.shoot(home, java.io.File("target/article.png"))
        assertTrue(shown.toString(), shown.any { "Banjir Rob Genangi Pesisir Utara Jakarta" in it })
        assertTrue(shown.toString(), shown.any { "Petugas menyiagakan pompa dan perahu karet di tiga kelurahan." in it })
        // The toolbar's share and font-size icons are on screen, wide enough to see and tap.
        for (icon in listOf("iv_share", "iv_font_adjustment")) {
            val bounds = android.graphics.Rect()
            val view = detail.requireView().view(icon)
            assertTrue(icon, view.isShown && view.getGlobalVisibleRect(bounds) && bounds.width() > 0)
        }
    }

    /** A reader's first article shows the detail coach marks once, the first with Lewati alone: Lewati closes them, they stay gone, the next article shows the share intro, and once Oke closes it a third article shows it no more. */
    @Test
    fun theDetailCoachMarksSkippedStayGone() {
        val home = openHome()
        home.signInAsReader()
        home.tapItem("Timnas Lolos ke Semifinal Piala Asia Tenggara")
        assertTrue(home.await { home.getShowCaseView() != null })
        Launcher.shoot(home, java.io.File("target/article-coachmarks.png"))
        // The first mark offers Lewati only: its Mengerti, the last mark's button, would do nothing here.
        assertTrue(home.seen().toString(), "Mengerti" !in home.seen())
        assertTrue(home.seen().toString(), string("font_size_coachmark_title") in home.seen())
        home.press(string("tv_lewati"))
        assertTrue(home.await { home.getShowCaseView() == null })
        Launcher.settle()
        assertNull(home.getShowCaseView())
        Launcher.shoot(home, java.io.File("target/article-coachmarks-skipped.png"))
        home.onBackPressed()
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        assertTrue(home.awaitSeen("Petugas menyiagakan pompa dan perahu karet di tiga kelurahan."))
        // The later article offers the share intro instead of the marks.
        val intro = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { home.seen(it.window!!.decorView) }.orEmpty() }
        val introShown = home.await { string("share_intro_desc") in intro() }
        assertTrue(intro().toString(), introShown)
        Launcher.settle()
        assertNull(home.getShowCaseView())
        // Oke closes the intro, and a third article shows it no more.
        press(ShadowDialog.getLatestDialog().window!!.decorView, string("bt_oke"))
        assertTrue(intro().toString(), intro().isEmpty())
        home.onBackPressed()
        home.tapItem("Timnas Lolos ke Semifinal Piala Asia Tenggara")
        assertTrue(home.awaitSeen("Gol penentu dicetak pada menit ke-88 melalui sundulan."))
        Launcher.settle()
        assertTrue(intro().toString(), string("share_intro_desc") !in intro())
    }
}
