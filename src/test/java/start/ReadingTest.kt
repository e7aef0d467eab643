package start

import android.app.AlertDialog
import android.content.Intent
import android.util.TypedValue
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog

/** The reading options of an article's detail: the text size, sharing and the related articles below the body. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ReadingTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    private fun openArticle() = openHome().also {
        it.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        it.frames()
    }

    /** The text-size button opens the size dialog; "Sangat besar" and Terapkan set the body's paragraphs to 20 sp. */
    @Test
    fun theTextSizeDialogEnlargesTheBody() {
        val home = openArticle()
        home.front().view("iv_font_adjustment").performClick()
        Launcher.settle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        dialog.view("rb_size_extra_large").performClick()
        dialog.view("btn_apply").performClick()
        Launcher.settle()
        home.frames()
        fun find(v: android.view.View): TextView? = if (v is TextView && v.text.toString() == "Petugas menyiagakan pompa dan perahu karet di tiga kelurahan.") v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val body = find(home.front())!!
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, app.resources.displayMetrics), body.textSize, 0.01f)
    }

    /** Share opens the share dialog; "Bagikan ke aplikasi lain" hands the article's link to the chooser. */
    @Test
    fun sharingHandsTheArticleLinkToOtherApps() {
        val home = openArticle()
        home.front().view("iv_share").performClick()
        Launcher.settle()
        val list = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(list.getChildAt(1), 1, 1L)
        Launcher.settle()
        val chooser = shadowOf(app).nextStartedActivity
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        assertTrue(shared, "https://www.news.example/baca/metro/2026/12/15/banjir-rob-pesisir-utara" in shared)
    }

    /** Below the body, Artikel Terkait lists the articles of the same section; a tap opens one's detail. */
    @Test
    fun aRelatedArticleOpensItsDetail() {
        val home = openArticle()
        val rows = home.front().view("rv_content") as RecyclerView
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        home.frames()
        assertTrue(home.seen(home.front()).toString(), "Artikel Terkait" in home.seen(home.front()))
        press(home.front(), "Ringkasan Berita Pagi Ini")
        home.frames()
        val shown = home.seen(home.front())
        assertTrue(shown.toString(), "Banjir rob menggenangi pesisir utara Jakarta." in shown)
    }
}
