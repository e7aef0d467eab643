package start

import android.app.Activity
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

    /** The list's first report heads the page, the others follow as rows below it. */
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
    }
}
