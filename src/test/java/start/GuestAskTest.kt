package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Typing a question to the assistant is for subscribers: a guest, no subscriber, gets the topic's suggested
 * questions on the AI tab and no field to type one. (Its own class: AskTest's signed-in, paid reader stays in the
 * process's stores.)
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class GuestAskTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    /** Whether a text field is on screen: the typed question's field. */
    private fun Activity.hasField(): Boolean {
        fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        fun field(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsActions.SetText) != null || n.children.any(::field)
        return roots(window.decorView).any { field(it.semanticsOwner.rootSemanticsNode) }
    }

    @Test
    fun aGuestGetsNoFieldToTypeAQuestion() {
        val home = openHome()
        home.tap(string("menu_ai"))
        assertTrue(home.seen().toString(), home.awaitSeen("Apa berita utama hari ini?"))
        assertTrue(home.await { !home.hasField() })
        assertTrue(home.seen().toString(), string("aiko_ask_placeholder") !in home.seen())
    }
}
