package start

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.RecyclerView
import app.ui.RecyclerColumnCompose
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** The home screen's Berita Utama tab: the headline page the backend's tab list names, drawn section by section. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class HeadlineTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /**
     * The main block holds the seed's articles tagged utama, newest first, the hot topics the tags
     * most articles carry ("libur" twice), further down the video section (the seed's video article)
     * and the rubric sections the seed names (Nusantara with its two articles), then the photo section
     * (the seed's photo articles) and the Cerpen section (the seed's cerpen-hiburan article).
     */
    @Test
    fun theHeadlinePageShowsTheMainBlockHotTopicsAndRubricSections() {
        val home = openHome()
        home.press("Berita Utama")
        assertTrue(home.seen().toString(), home.awaitSeen("Topik Hangat"))
        val top = home.seen()
        Launcher.shoot(home, java.io.File("target/headline.png"))
        assertTrue(top.toString(), top.containsAll(listOf("Banjir Rob Genangi Pesisir Utara Jakarta", "LIBUR")))
        assertTrue(top.toString(), "Timnas Lolos ke Semifinal Piala Asia Tenggara" !in top)

        val list = shown(home.window.decorView)!!
        assertTrue(home.seen().toString(), home.await {
            ("Lihat Video lainnya" in home.seen()).also { if (!it) list.scrollBy(0, list.height / 2) }
        })
        assertTrue(home.seen().toString(), "Warga Gotong Royong Bersihkan Saluran Air" in home.seen())
        assertTrue(home.seen().toString(), home.await {
            ("Lihat Nusantara lainnya" in home.seen()).also { if (!it) list.scrollBy(0, list.height / 2) }
        })
        assertTrue(home.seen().toString(), home.seen().containsAll(listOf("Nusantara", "Gempa Magnitudo 5,8 Guncang Sulawesi Tengah")))
        assertTrue(home.seen().toString(), home.await {
            ("Lihat Photo lainnya" in home.seen()).also { if (!it) list.scrollBy(0, list.height / 2) }
        })
        assertTrue(home.seen().toString(), home.await {
            ("Layang-Layang di Atas Sawah" in home.seen()).also { if (!it) list.scrollBy(0, list.height / 2) }
        })
        assertTrue(home.seen().toString(), "Cerpen" in home.seen())
        // the ad slot the mapper places after the sections (the ads stand-in fills none)
        assertTrue(home.seen().toString(), home.await {
            ("Iklan - Gulir ke bawah untuk melanjutkan" in home.seen()).also { if (!it) list.scrollBy(0, list.height / 2) }
        })
    }

    /** A refresh asked for while the list keeps updating runs once, not on each update. */
    @Test
    fun aRefreshRunsOnceWhileTheListUpdates() {
        val screen = org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        val rows = mutableStateOf(listOf<Any>("Satu"))
        var refreshes = 0
        screen.setContent {
            RecyclerColumnCompose(data = rows.value, refreshing = true, onRefresh = { refreshes++ },
                areItemsSame = { a, b -> a == b }, areContentsSame = { a, b -> a == b }) { item, _ -> Text(item.toString()) }
        }
        assertTrue(screen.awaitSeen("Satu"))
        rows.value = listOf("Satu", "Dua")
        assertTrue(screen.awaitSeen("Dua"))
        assertEquals(1, refreshes)
    }

    /** The vertical list on the page in front: the one inside the window (the pager, itself a horizontal list, keeps the other pages beside it). */
    private fun shown(view: View): RecyclerView? =
        if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) null
        else (view as? RecyclerView)?.takeIf { it.layoutManager?.canScrollVertically() == true }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it)) } }
}
