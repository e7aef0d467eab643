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

/** The texts shown inside this view: for windows other than the activity's own (dialogs, bottom sheets). */
internal fun View.texts(): List<String> = if (!isShown) emptyList() else
    (if (this is android.widget.TextView && text.isNotBlank()) listOf(text.toString()) else emptyList()) +
        (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList())

/** Taps the control labelled [label] (its text or content description) anywhere on the screen, as its click handler receives it, and lets it settle. */
internal fun Activity.press(label: String) {
    fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
    fun labelled(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true
    fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { labelled(it) && it.config.getOrNull(SemanticsActions.OnClick) != null } ?: node.children.firstNotNullOfOrNull(::find)
    roots(window.decorView).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }.config[SemanticsActions.OnClick].action!!()
    Launcher.settle()
}

/** Clicks the row or button that shows [text], where a user's tap on it lands, and lets it settle. */
internal fun Activity.click(text: String) {
    fun find(v: View): View? = if (!v.isShown) null else if (v is android.widget.TextView && v.text.toString() == text) v
        else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
    var target = find(window.decorView) ?: error("no \"$text\" on screen")
    while (!target.hasOnClickListeners()) target = target.parent as View
    target.performClick()
    Launcher.settle()
}
