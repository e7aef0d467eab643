package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The program started as the start command starts it: onboarding on the first open, and behind it
 * the dashboard whose home screen shows the bottom menu.
 */
@RunWith(Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = Launcher.SCREEN)
class StartTest {
    private var backend: AutoCloseable? = null

    @Before
    fun startBackend() {
        backend = Launcher.startBackend()
    }

    @After
    fun stopBackend() {
        backend?.close()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Resources by name, as the screens name them, so this test compiles before they exist. */
    private fun string(name: String) = app.getString(app.resources.getIdentifier(name, "string", app.packageName))

    private fun Activity.view(name: String): View = findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName))!!

    private fun Activity.isA(name: String) = javaClass.name == "id.kompas.app.refactor.presentation.view.$name"

    private val menu = listOf("menu_beranda", "menu_ePaper", "menu_ai", "menu_tts", "menu_buku")

    /** Taps the bottom-menu item titled [title] as its click handler receives it, and lets it settle. */
    private fun Activity.tap(title: String) {
        fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == title } == true && n.config.getOrNull(SemanticsActions.OnClick) != null }
                ?: node.children.firstNotNullOfOrNull(::find)
        val item = roots(view("container_bottom_navbar")).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        item.config[SemanticsActions.OnClick].action!!()
        Launcher.settle()
    }

    /** The texts the user sees: those inside the window, so only the pager's page in front (the others are kept alive beside it). */
    private fun Activity.seen(): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            val r = android.graphics.Rect()
            if (!view.isShown || !view.getGlobalVisibleRect(r)) return
            if (view is android.widget.TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewRootForTest) {
                fun node(n: SemanticsNode) {
                    val b = n.boundsInWindow
                    if (b.right > r.left && b.left < r.right && b.bottom > r.top && b.top < r.bottom)
                        n.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
                    n.children.forEach(::node)
                }
                node(view.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    /** Skips onboarding the way a user does; onboarding signs in as a guest and closes itself. */
    private fun skip(onboarding: Activity): Activity {
        onboarding.view("tv_lewati").performClick()
        Launcher.settle()
        return Launcher.finished(onboarding)
    }

    /**
     * One story in one process, as on a device: the program keeps its settings (first open among
     * them) in one DataStore per process, so only the first open of a test class sees a fresh
     * install.
     */
    @Test
    fun firstOpenShowsOnboardingThenTheHomeScreenAndALaterOpenGoesStraightThere() {
        val onboarding = Launcher.open(null)
        assertTrue("in front: ${onboarding.javaClass.name}", onboarding.isA("onboarding.OnBoardingActivity"))
        assertTrue(Launcher.texts(onboarding).contains("Selamat Bergabung!"))

        val home = skip(onboarding)
        assertTrue("in front: ${home.javaClass.name}", home.isA("BaseActivity"))
        val texts = Launcher.texts(home)
        assertEquals(menu.map(::string), menu.map(::string).filter { it in texts })

        home.tap(string("menu_ePaper"))
        assertTrue(home.seen().containsAll(listOf(string("title_pilih_tanggal_edisi"), "Kompas Minggu")))
        home.tap(string("menu_buku"))
        assertTrue(home.seen().contains(string("menu_my_book")))
        assertTrue(string("title_pilih_tanggal_edisi") !in home.seen())

        val later = Launcher.open(null)
        assertTrue("in front: ${later.javaClass.name}", later.isA("BaseActivity"))
        assertTrue(Launcher.texts(later).contains(string("menu_beranda")))
    }
}
