package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment

/** What the tests do on the program's screens, as a user does it: find views, tap, read what shows. */
internal val app get() = RuntimeEnvironment.getApplication()

/** Resources by name, as the screens name them, so this test compiles before they exist. */
internal fun string(name: String) = app.getString(app.resources.getIdentifier(name, "string", app.packageName))

internal fun Activity.view(name: String): View = findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName))!!

internal fun Activity.isA(name: String) = javaClass.name == "id.kompas.app.refactor.presentation.view.$name"

internal val menu = listOf("menu_beranda", "menu_ePaper", "menu_ai", "menu_tts", "menu_buku")

/** Taps the bottom-menu item titled [title] as its click handler receives it, and lets it settle. */
internal fun Activity.tap(title: String) {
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
internal fun Activity.seen(): List<String> {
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
internal fun skip(onboarding: Activity): Activity {
    onboarding.view("tv_lewati").performClick()
    Launcher.settle()
    return Launcher.finished(onboarding)
}

/** Taps the Compose control labelled [label] (its text or its icon's description) anywhere in the window, and lets it settle. */
internal fun Activity.press(label: String) {
    fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
    fun labels(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { n -> label in labels(n) && n.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: node.children.firstNotNullOfOrNull(::find)
    val item = roots(window.decorView).filter { (it as View).isShown }.firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
    item.config[SemanticsActions.OnClick].action!!()
    Launcher.settle()
}

/** Draws the window for a few frames, as a device does: what moves while it draws (the drawer sliding) comes to rest. */
internal fun Activity.frames() {
    val root = window.decorView
    val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888))
    repeat(20) {
        root.draw(canvas)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    }
}
