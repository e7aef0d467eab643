/*
 * Opens a photo article from the related list of a news article's detail, and checks that it lands
 * on the hybrid detail screen. Before each test the backend starts; after it, the backend closes.
 * The test waits for the host fragment to nest the hybrid fragment, then for that fragment to show
 * its rubric. Finally it reads the URL the fragment's WebView last loaded.
 */
package start

import androidx.fragment.app.Fragment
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

/** The other detail screens: a photo article (pemilu-daerah-jadwal, "photo-article" in the seed) opens the hybrid detail. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class HybridDetailTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The host sends the photo article to the hybrid screen, which reads it by its permalink's path and shows its page. */
    @Test
    fun aPhotoArticleOpensTheHybridDetail() {
        val home = openHome()
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        home.frames()
        val related = home.front().view("rv_content") as RecyclerView
        // The photo article is the related list's last item, so the list scrolls to the adapter's
        // final position before the press; frames() then lets the rows lay out.
        related.scrollToPosition(related.adapter!!.itemCount - 1)
        home.frames()
        press(home.front(), "KPU Tetapkan Jadwal Pemilihan Kepala Daerah")
        home.frames()
        // The activity's last fragment is the host; the hybrid screen arrives as one of its child
        // fragments, not as a new activity.
        val host = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.last()
        var hybrid: Fragment? = null
        // Each pass of await reassigns hybrid, so the lines below read whichever fragment was last
        // in the child manager when the class name matched.
        assertTrue(home.await { hybrid = host.childFragmentManager.fragments.lastOrNull(); hybrid?.javaClass?.name == "detail.hybrid.DetailArticleHybridICMFragment" })
        assertTrue(home.await { "Politik" in hybrid!!.requireView().texts() })
        val page = shadowOf(hybrid!!.requireView().view("iframe") as android.webkit.WebView).lastLoadedUrl.orEmpty()
        // The loaded page must begin with the article's permalink path and carry an icmtoken
        // parameter somewhere in it.
        assertTrue(page, page.startsWith("https://www.news.example/baca/politik/2026/12/14/pemilu-daerah-jadwal") && "icmtoken=" in page)
    }
}
