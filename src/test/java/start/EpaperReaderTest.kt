/*
 * Each test opens the Kompas Minggu edition of 13 Des 2026 from home with openEdition, then drives
 * the reader. The tests cover the free-reading countdown to the paywall, the page's article list
 * and the reading log, an article's detail, and search. Each test has its own backend, started
 * before and closed after; one test casts it to BackendServer to read the reading logs. Content
 * arrives from the backend, so most checks wait with await(30).
 */
package start

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * The e-paper reader's own logic, on the edition ReaderTest opens: a free reader's reading time (the
 * seed's general data gives five minutes) counts down to the paywall; the page's article list opens one article; the
 * reading is logged on the backend; an article opened from the list shows the page's other articles; a word searched in the edition lists its hits.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class EpaperReaderTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    @Test
    fun aFreeReadersTimeCountsDownToThePaywall() {
        val reader = openHome().openEdition("13 Des 2026", "Kompas Minggu")
        // Only the countdown string's text before its first format placeholder is used, so the
        // running countdown matches by prefix whatever time it shows.
        val left = string("epaper_read_countdown").substringBefore("%")
        assertTrue(reader.await(30) { reader.seen().any { it.startsWith(left) } })

        // The main looper is paused, so its clock is moved on by the five minutes of reading time
        // in one step; settle then lets the reader finish and start the paywall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        Launcher.settle()
        assertTrue(reader.isFinishing)
        // follow returns the activity that the finished reader started.
        val front = Launcher.follow(reader)
        assertTrue("in front: ${front.javaClass.name}", front.isA("paywall.PaywallLandingActivity"))
    }

    @Test
    fun thePagesArticlesOpenOneAndTheReadingIsLogged() {
        val reader = openHome().openEdition("13 Des 2026", "Kompas Minggu")
        val title = "Festival Budaya Yogyakarta Dipadati Wisatawan"
        press(reader.window.decorView, string("epaper_article_list"))
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(reader.await(30) { title in sheet.texts() })
        // The sheet must label its list as page 1, built from the app's own page string with %1$s
        // replaced.
        assertTrue(string("epaper_article_list_page").replace("%1\$s", "1") in sheet.texts())

        val logs = (backend as BackendServer).epaperLogs()
        // Each log entry holds an "epaper" map; one of them must name this edition's date.
        assertTrue("$logs", logs.any { (it["epaper"] as Map<*, *>)["edition"] == "2026-12-13" })

        press(sheet, title)
        // The started intent is only peeked at, so it stays queued and is not consumed.
        val opened = shadowOf(reader).peekNextStartedActivity()
        assertTrue("opened: $opened", opened.component!!.className.endsWith("home.epaper.EpaperDetailArticleActivity"))
        // The tapped article travels as a parcelable extra; its title and the edition's date must
        // both match.
        val article = opened.extras!!.getParcelable<app.epaper4.EpaperArticleResult>("epaperArticleResult")!!
        assertTrue(article.title == title && opened.getStringExtra("publishedDate") == "2026-12-13")
    }

    @Test
    fun anArticleFromThePageListOpensItsDetailWithThePagesOtherArticles() {
        val reader = openHome().openEdition("13 Des 2026", "Kompas Minggu")
        val title = "Festival Budaya Yogyakarta Dipadati Wisatawan"
        press(reader.window.decorView, string("epaper_article_list"))
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(reader.await(30) { title in sheet.texts() })
        press(sheet, title)

        val detail = Launcher.follow(reader)
        assertTrue("in front: ${detail.javaClass.name}", detail.isA("home.epaper.EpaperDetailArticleActivity"))
        assertTrue(detail.awaitSeen("Pergelaran seni tradisi berlangsung selama sepekan."))
        val rows = detail.front().view("rv_content") as RecyclerView
        // Each pass scrolls to the last row again, because rows may still be loading and the
        // page's other articles sit at the end of the list.
        assertTrue(detail.await(30) { rows.scrollToPosition(rows.adapter!!.itemCount - 1); "Startup Kecerdasan Buatan Raih Pendanaan Seri B" in detail.seen(rows) })
    }

    @Test
    fun aWordSearchedInTheEditionListsItsHits() {
        val reader = openHome().openEdition("13 Des 2026", "Kompas Minggu")
        reader.press(string("epaper_search"))
        val field = reader.view("et_search") as EditText
        field.setText("minggu")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The expected line is formatted from the app's own epaper_search_result resource with 24
        // and the edition label, so it matches the shown text exactly.
        val last = app.getString(app.resources.getIdentifier("epaper_search_result", "string", app.packageName), 24, "Kompas Minggu 13 Desember 2026 - 24")
        assertTrue(reader.await(30) { last in Launcher.texts(reader) })
        // Hit rows start with "Hal. "; there must be exactly 24 of them.
        assertTrue(Launcher.texts(reader).count { it.startsWith("Hal. ") } == 24)

        field.setText("pemilu")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A word with no hits must bring up the empty-search text.
        assertTrue(reader.await(30) { string("epaper_search_empty") in Launcher.texts(reader) })
    }
}
