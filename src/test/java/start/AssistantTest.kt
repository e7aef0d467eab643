/*
 * Drives the app under Robolectric through the Host runner, with a paused looper and native
 * graphics, against a backend started before each test and closed after it. The first test opens
 * the home screen, switches to the AI tab and taps a suggested question. It then waits until the
 * expected answer, built from the backend's articles, appears next to the question. The second
 * test needs no backend screen: it hosts HtmlRichText in a bare ComponentActivity and measures the
 * image node it finds in the Compose semantics tree.
 */
package start

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.HtmlRichText
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Asking the assistant: the AI tab, a suggested question tapped, the question and the answer in the conversation. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class AssistantTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
        online()
    }

    @After
    fun stopBackend() {
        // The safe call skips the close when no backend was assigned.
        backend?.close()
    }

    @Test
    fun aSuggestedQuestionTappedIsAnsweredFromTheArticles() {
        val home = openHome()
        home.tap(string("menu_ai"))
        assertTrue(home.seen().toString(), home.awaitSeen("Apa berita utama hari ini?"))
        home.press("Apa berita utama hari ini?")
        // The wait needs this exact text, so any change in how the three articles' summaries are
        // joined breaks the test.
        val answer = "Berikut rangkuman dari 3 artikel: Air laut pasang menggenangi permukiman di pesisir utara sejak dini hari. " +
            "Pasokan gabah dari sentra produksi membuat harga beras medium turun. Banjir rob, harga beras, dan jadwal pemilihan kepala daerah."
        assertTrue(home.seen().toString(), home.awaitSeen(answer))
        // The tapped suggestion also has to appear as the question in the conversation, not only
        // as a suggestion.
        assertTrue(home.seen().toString(), "Apa berita utama hari ini?" in home.seen())
    }

    /** An image in an answer takes the width its tag gives, not the full width. */
    @Test
    fun anImageInAnAnswerTakesItsDeclaredWidth() {
        // A bare ComponentActivity keeps the app's own screens out, so only HtmlRichText is
        // measured.
        val screen = org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        screen.setContent { HtmlRichText("<p>Peta genangan</p><img src=\"peta.png\" alt=\"Peta\" width=\"120\">", isHtml = true) }
        // Only the image has "Peta" in its content description (its alt text); the paragraph "Peta
        // genangan" is plain text, so it does not match.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { "Peta" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } ?: n.children.firstNotNullOfOrNull(::find)
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // The unmerged tree keeps the image as its own node, where merging could fold it into a
        // parent.
        fun image() = root(screen.window.decorView)?.semanticsOwner?.unmergedRootSemanticsNode?.let(::find)
        // The wait lasts until the image has been laid out with a nonzero width.
        assertTrue(screen.await { (image()?.size?.width ?: 0) > 0 })
        // Width 120 is in dp, so at density 2.0 the node must measure 240 px and at density 1.0 it
        // must measure 120 px.
        assertEquals((120 * screen.resources.displayMetrics.density).roundToInt(), image()!!.size.width)
    }
}
