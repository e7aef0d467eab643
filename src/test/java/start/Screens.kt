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
internal fun Activity.seen(root: View = window.decorView): List<String> {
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
    walk(root)
    return out
}

/** Skips onboarding the way a user does; onboarding signs in as a guest and closes itself. */
internal fun skip(onboarding: Activity): Activity {
    onboarding.view("tv_lewati").performClick()
    Launcher.settle()
    return Launcher.finished(onboarding)
}

/** Taps the control labelled [label] (a Compose node's text or icon description, else a view's text) anywhere in the window, and lets it settle. */
internal fun Activity.press(label: String) {
    fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
    fun labels(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { n -> label in labels(n) && n.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: node.children.firstNotNullOfOrNull(::find)
    fun text(view: View): View? = if (!view.isShown) null else if (view is android.widget.TextView && view.text.toString() == label) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
    val item = roots(window.decorView).filter { (it as View).isShown }.firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
    if (item != null) item.config[SemanticsActions.OnClick].action!!()
    else generateSequence(text(window.decorView)!!) { it.parent as? View }.first { it.isClickable }.performClick()
    Launcher.settle()
}

/**
 * Waits, as a user does, until the page in front shows [text]: each round the window is drawn, as a
 * display draws each frame (Compose lays out new content when it draws), and the program settles.
 * The bound, [seconds] of real time, is far above what the slowest machine needs; it only ends a wait for what never comes.
 */
internal fun Activity.awaitSeen(text: String, seconds: Long = 90): Boolean = await(seconds) { text in seen() }

/** Waits, as [awaitSeen] does, until the page in front no longer shows [text]. */
internal fun Activity.awaitGone(text: String, seconds: Long = 90): Boolean = await(seconds) { text !in seen() }

/** Draws and settles the window round by round until [done], for at most [seconds] of real time. */
internal fun Activity.await(seconds: Long = 90, done: () -> Boolean): Boolean {
    val end = System.nanoTime() + seconds * 1_000_000_000
    while (System.nanoTime() < end) {
        if (done()) return true
        val root = window.decorView
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)))
        Launcher.settle()
    }
    return done()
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

/** Taps the control in [root] that shows [text] (a view or a Compose node), as its click handler receives it, and lets it settle. */
internal fun press(root: View, text: String) {
    fun find(view: View): (() -> Unit)? {
        if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return null
        if (view is android.widget.TextView && view.text.contains(text)) {
            val target = generateSequence(view as View) { it.parent as? View }.firstOrNull { it.isClickable }
            if (target != null) return { target.performClick() }
        }
        if (view is ViewRootForTest) {
            fun node(n: SemanticsNode): SemanticsNode? =
                n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> text in t.text } == true }
                    ?: n.children.firstNotNullOfOrNull(::node)
            node(view.semanticsOwner.rootSemanticsNode)?.let { n -> return { n.config[SemanticsActions.OnClick].action!!() } }
        }
        return if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) } else null
    }
    (find(root) ?: error("nothing shows \"$text\""))()
    Launcher.settle()
}

/**
 * Taps the list item that shows [text], as a user's tap reaches the item's own click handler, and lets it settle: once
 * the page in front shows it (its list loads apart), the item in sight, else a Compose list's item as [press] taps it.
 */
internal fun Activity.tapItem(text: String) {
    fun find(view: View): View? = if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) null
        else if (view is android.widget.TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    awaitSeen(text, 30)
    var target: View? = find(window.decorView) ?: return press(text)
    while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
    target!!.performClick()
    Launcher.settle()
}

/** The texts shown inside this view: a screen a fragment put on top of the dashboard, or another window (dialogs, bottom sheets). */
internal fun View.texts(): List<String> = if (!isShown) emptyList() else
    (if (this is android.widget.TextView && text.isNotBlank()) listOf(text.toString()) else emptyList()) +
        (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList())

/** The device is online, as a phone with a working connection reports it (Robolectric's default network has no capabilities). */
internal fun online() {
    val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    org.robolectric.Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
    org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** The screen in front: the view of the fragment the program put last on top of the dashboard. */
internal fun Activity.front(): View = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.last().requireView()

internal fun View.view(name: String): View = findViewById<View>(app.resources.getIdentifier(name, "id", app.packageName))!!

/** Opens the program as a user does and gets past onboarding when it shows (only a process's first open shows it). */
internal fun openHome(): Activity = Launcher.open(null).let { if (it.isA("onboarding.OnBoardingActivity")) skip(it) else it }

/** Taps the unlabelled control (an icon button) inside the card whose text holds [text] on the page in front, and lets it settle. */
internal fun Activity.pressIcon(text: String) {
    fun roots(view: View): List<ViewRootForTest> = if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) emptyList()
        else (if (view is ViewRootForTest) listOf(view) else emptyList()) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
    fun shows(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { text in it.text } == true || n.children.any(::shows)
    fun icon(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null && !it.children.any(::shows) }
        ?: n.children.firstNotNullOfOrNull(::icon)
    fun card(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull(::card)
        ?: n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && shows(it) }
    val button = roots(window.decorView).firstNotNullOf { root -> card(root.semanticsOwner.unmergedRootSemanticsNode)?.let { c -> c.children.firstNotNullOfOrNull(::icon) } }
    button.config[SemanticsActions.OnClick].action!!()
    Launcher.settle()
}
