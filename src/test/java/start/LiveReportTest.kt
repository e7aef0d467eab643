package start

import androidx.recyclerview.widget.RecyclerView
import id.kompas.app.refactor.presentation.view.component.LiveReport
import live.report.LiveReportEntities
import live.report.PostEntities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** A live report on the home screen: the banner over the news tabs, and its tap. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class LiveReportTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** The seed's live report is live (status 2): the banner shows its pinned update, and a tap opens the report's page. */
    @Test
    fun aLiveReportShowsOnTheHomeScreenAndItsTapOpensIt() {
        val home = openHome()
        val pinned = "Pompa dan perahu karet disiagakan di tiga kelurahan"
        assertTrue(home.seen().toString(), home.awaitSeen(pinned))
        assertTrue(home.seen().toString(), home.seen().any { it.startsWith("LANGSUNG") })
        Launcher.shoot(home, java.io.File("target/livereport.png"))
        home.press(pinned)
        val page = Launcher.follow(home)
        assertTrue("in front: ${page.javaClass.name}", page.javaClass.simpleName == "WebViewActivity")
        assertEquals("https://www.news.example/repola/banjir-rob-jakarta", page.intent.getStringExtra("slug"))
    }

    /** A post whose time the formatter can't read (a date alone) shows the dash as its date, not "null". */
    @Test
    fun aPostTimeTheFormatterCannotReadShowsTheDash() {
        val post = PostEntities(isPinned = false, permalink = "", timestamp = "2024-05-01", title = "Banjir")
        val report = LiveReportEntities(1, "", "", "", "2024-05-01", listOf(post), 2, "", "Banjir")
        assertEquals("-", report.latestDate)
    }

    /** A banner bound again, to a report whose only post heads it, lists none of the posts it listed before. */
    @Test
    fun aBannerBoundAgainDropsTheOldPosts() {
        fun post(title: String) = PostEntities(isPinned = false, permalink = "", timestamp = "2024-05-01 10:00:00", title = title)
        val banner = LiveReport(app)
        banner.bind(LiveReportEntities(3, "", "", "", "", listOf(post("A"), post("B"), post("C")), 2, "", "Banjir"))
        banner.bind(LiveReportEntities(1, "", "", "", "", listOf(post("D")), 2, "", "Banjir"))
        assertEquals(0, (banner.view("rv_content") as RecyclerView).adapter!!.itemCount)
    }
}
