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

/** The assistant's chat on return: a later open of the AI tab shows the topic's conversation again, from the backend's history. */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class AskHistoryTest {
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

    /** A paid reader (the test's own `subscribe` call) asks under the first topic, then opens the program again. */
    @Test
    fun aLaterOpenShowsTheTopicsConversationAgain() {
        val question = "Bagaimana gempa di Sulawesi?"
        val answer = "Berikut rangkuman dari 1 artikel: Gempa tidak berpotensi tsunami, tetapi sejumlah rumah rusak ringan."
        val home = openHome()
        (backend as BackendServer).subscribe("pembaca@news.example")
        home.signInAsReader()
        home.tap(string("menu_ai"))
        assertTrue(home.seen().toString(), home.awaitSeen("Apa berita utama hari ini?"))
        home.type(question)
        home.press("Kirim")
        assertTrue(home.seen().toString(), home.awaitSeen(answer))

        // a later open: the AI tab finds the topic's session and shows its conversation from the backend's history
        val later = Launcher.open(null)
        later.tap(string("menu_ai"))
        assertTrue(later.seen().toString(), later.awaitSeen(question))
        assertTrue(later.seen().toString(), later.awaitSeen(answer))
    }
}
