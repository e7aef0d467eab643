package start

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Ad slots in an article: the seed's ad settings name the article locations, and ringkasan-pagi-ini has a box
 * and five paragraphs, after which the article's first slot goes (the ad stand-in fills none).
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class ArticleAdsTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The ad views asked for in [root]: the custom target value each slot was loaded with. */
    private fun slots(root: View): List<Any?> =
        (if (root is com.google.android.gms.ads.admanager.AdManagerAdView) listOf(root.tag) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { slots(g.getChildAt(it)) } } ?: emptyList())

    /** Below the fifth paragraph the detail places the article_1 slot, which asks for its ad. */
    @Test
    fun theArticleSlotIsPlacedAfterTheFifthParagraph() {
        val home = openHome()
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        home.frames()
        val related = home.front().view("rv_content") as RecyclerView
        related.scrollToPosition(related.adapter!!.itemCount - 1)
        home.frames()
        press(home.front(), "Ringkasan Berita Pagi Ini")
        home.frames()
        val rows = home.front().view("rv_content") as RecyclerView
        assertTrue(home.await { (rows.adapter?.itemCount ?: 0) > 12 })
        // the row below it in sight too: the slot's row has no height while no ad fills it (the stand-in fills none)
        rows.scrollToPosition(12)
        // the rows: header, paragraph 1, photo, gallery, infographic, video, paragraphs 2 and 3, the box, paragraphs 4 and 5, the slot
        assertTrue(home.await { rows.findViewHolderForAdapterPosition(11)?.itemView?.let { "artikel-1" in slots(it) } == true })
        val before = rows.findViewHolderForAdapterPosition(10)!!.itemView.texts()
        assertTrue(before.toString(), "KPU menetapkan jadwal pemilihan kepala daerah." in before)
    }
}
