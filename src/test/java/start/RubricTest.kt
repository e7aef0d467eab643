package start

import app.util3.ArticleFilter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Browsing by rubric: a rubric tapped in the side menu opens its page with its articles. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class RubricTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** Nusantara holds two seed articles; the rubric's page lists them and no other rubric's. */
    @Test
    fun aRubricTappedInTheSideMenuListsItsArticles() {
        val home = openHome()
        home.press("Menu")
        home.frames()
        home.tapItem("Nusantara")
        home.frames()
        val seen = home.front().texts()
        Launcher.shoot(home, java.io.File("target/rubric.png"))
        assertTrue(seen.toString(), seen.containsAll(listOf("Gempa Magnitudo 5,8 Guncang Sulawesi Tengah", "Festival Budaya Yogyakarta Dipadati Wisatawan")))
        assertTrue(seen.toString(), "Banjir Rob Genangi Pesisir Utara Jakarta" !in seen)
        // Two rows, neither a third: no subscription banner; a row reads its title, then its excerpt.
        assertTrue(seen.toString(), string("button_langganan") !in seen && seen.indexOf("Gempa Magnitudo 5,8 Guncang Sulawesi Tengah") in 0 until seen.indexOf("Gempa tidak berpotensi tsunami, tetapi sejumlah rumah rusak ringan."))
        // The Video rubric (by its link) lists the seed's video article as a video row: its title on screen, no "Langganan" on it.
        val video = Launcher.open("https://www.news.example/kategori/video")
        assertTrue(video.seen().toString(), video.awaitSeen("Warga Gotong Royong Bersihkan Saluran Air"))
        Launcher.shoot(video, java.io.File("target/rubric-video.png"))
        assertTrue(video.seen().toString(), string("button_langganan") !in video.seen())
        // A tap on the row opens the video article: the hybrid detail loads its page.
        video.tapItem("Warga Gotong Royong Bersihkan Saluran Air")
        assertTrue(video.await {
            val detail = (video as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.last().childFragmentManager.fragments.lastOrNull()
            detail?.javaClass?.name == "detail.hybrid.DetailArticleHybridICMFragment" &&
                "gotong-royong-saluran-air" in org.robolectric.Shadows.shadowOf(detail.requireView().view("iframe") as android.webkit.WebView).lastLoadedUrl.orEmpty()
        })
    }

    /** Of the seed articles only the first carries the tag "banjir"; tapped on its detail, the tag's page lists it and no other. */
    @Test
    fun aTagTappedOnAnArticleListsTheTagsArticles() {
        val home = openHome()
        home.tapItem("Banjir Rob Genangi Pesisir Utara Jakarta")
        home.tapItem("banjir")
        // Below the tag's own list, a short one, the page adds the latest news under "Terbaru di ..."; the two load apart.
        var seen = emptyList<String>()
        var tagged = emptyList<String>()
        home.await {
            home.frames()
            seen = home.front().texts()
            tagged = seen.takeWhile { !it.startsWith("Terbaru di") }
            "Banjir Rob Genangi Pesisir Utara Jakarta" in tagged
        }
        assertTrue(seen.toString(), tagged.containsAll(listOf("Banjir", "Banjir Rob Genangi Pesisir Utara Jakarta")) && "Harga Beras Mulai Turun di Pasar Induk" !in tagged)
    }

    /** A weekend-source article counts as special whatever its rubric, so its list row offers no listen button. */
    @Test
    fun aWeekendArticleIsSpecial() {
        val model = id.kompas.app.service.model.cds.article.Result(
            categories = listOf(id.kompas.app.refactor.data.remote.dto.shared.Category("Nusantara", "nusantara")), source = "weekend", type = "artikel",
            thumbnails = id.kompas.app.service.model.cds.article.Thumbnails(id.kompas.app.service.model.cds.article.MetaXX(""), id.kompas.app.service.model.cds.article.Sizes()),
        )
        assertTrue(ArticleFilter.isSpecialArticle(model))
    }
}
