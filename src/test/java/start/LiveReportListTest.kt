package start

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** The live-report list page: a link under /repola/ opens RubricLiveReportFragment with the reportase-langsung list. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class LiveReportListTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    private fun Activity.page() = (this as FragmentActivity).supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** The dashboard's fragments, each with its state and, when shown, its texts. */
    private fun Activity.shown() = (this as FragmentActivity).supportFragmentManager.fragments.map { f ->
        f.javaClass.simpleName + " " + f.lifecycle.currentState + (f.view?.let { v -> " ${v.width}x${v.height} " + seen(v).take(12) + runCatching { " rows: " + (v.view("rv_content") as RecyclerView).adapter?.itemCount }.getOrDefault("") } ?: "")
    }.toString()

    /** The list's first report heads the page, the others follow as rows below it, each row's views one below the other (title above its excerpt), a plain row without the banner or empty lines. */
    @Test
    fun aRepolaLinkListsTheLiveReports() {
        openHome()
        val home = Launcher.open("https://www.news.example/repola/banjir-rob-jakarta")
        val titles = listOf("Banjir Rob Genangi Pesisir Utara Jakarta", "Harga Beras Mulai Turun di Pasar Induk")
        val listed = home.await {
            home.frames()
            val page = home.page()
            page?.javaClass?.simpleName == "RubricLiveReportFragment" && home.seen(page.requireView()).containsAll(titles)
        }
        assertTrue(home.shown(), listed)
        Launcher.shoot(home, java.io.File("target/livereports.png"))
        val list = home.page()!!.requireView().view("rv_content") as RecyclerView
        assertTrue(home.shown(), list.adapter!!.getItemViewType(0) != list.adapter!!.getItemViewType(1))
        for (row in (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }) {
            assertTrue(home.seen(row).toString(), row.view("tv_title").top < row.view("tv_description").top)
            val drawn = (0 until row.childCount).map(row::getChildAt).filter { it.isShown && it.width > 0 && it.height > 0 }
            fun View.box() = Rect(left, top, right, bottom)
            for (a in drawn) for (b in drawn) if (a !== b) assertTrue("${a.box()} ${a.id} lies over ${b.box()} ${b.id}: " + home.seen(row), !Rect.intersects(a.box(), b.box()))
            // An article row off the adapter's every third shows no subscription banner and no empty line.
            fun View.blank(): List<View> = if (!isShown) emptyList() else if (this is TextView) listOfNotNull(takeIf { text.isBlank() && height > 0 })
                else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).blank() } }.orEmpty()
            val at = list.getChildAdapterPosition(row)
            if (at > 0 && at % 3 != 2) assertTrue(home.seen(row).toString(), string("button_langganan") !in row.texts() && row.blank().isEmpty())
        }
    }
}
