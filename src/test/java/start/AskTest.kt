package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Typing a question to the assistant: for subscribers, so the test's own call makes the reader paid on the backend. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class AskTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** Types [text] into the first text field on screen, as the keyboard hands it to the field. */
    private fun Activity.type(text: String) {
        fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        fun field(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: n.children.firstNotNullOfOrNull(::field)
        val node = roots(window.decorView).firstNotNullOf { field(it.semanticsOwner.rootSemanticsNode) }
        node.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        Launcher.settle()
    }

    /** Only the gempa article speaks of Sulawesi: the answer summarises it, from the backend's articles. */
    @Test
    fun aPaidReaderTypesAQuestionAndGetsAnAnswer() {
        val home = openHome()
        (backend as BackendServer).subscribe("pembaca@news.example")
        home.signInAsReader()
        home.tap(string("menu_ai"))
        assertTrue(home.seen().toString(), home.awaitSeen("Apa berita utama hari ini?"))
        home.type("Bagaimana gempa di Sulawesi?")
        home.press("Kirim")
        assertTrue(home.seen().toString(), home.awaitSeen("Berikut rangkuman dari 1 artikel: Gempa tidak berpotensi tsunami, tetapi sejumlah rumah rusak ringan."))
        assertTrue(home.seen().toString(), "Bagaimana gempa di Sulawesi?" in home.seen())

        // the answer liked: the feedback reaches the backend's record of that message
        home.press("Like")
        assertTrue(home.await { (backend as BackendServer).aikoFeedback().values.toList() == listOf("like") })
    }
}
