/*
 * Tracks Android window insets and passes them both to views as padding and to Compose as
 * animatable values. applySystemBarsPadding installs an insets listener on the first child of a
 * view group. On each dispatch, applyInsetsPadding pads the outer parent, the group and that
 * child, stores system-bar and keyboard insets in AppState, and publishes keyboard insets in dp to
 * AppState.StateFlows.readerInsets. animateBottomImeInsets reads that flow.
 * animateImeKeyboardInsets instead measures the keyboard itself from the visible display frame
 * through a global layout listener. onWindowInsetsChanged stores the same AppState values from the
 * decor view without padding anything.
 */
package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import logging.Logger
import app.state.AppState
import id.kompas.app.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Returns the keyboard's bottom inset in dp as a Float, taken from the reader insets that
 * applyInsetsPadding publishes; it stays 0 until insets have been dispatched at least once.
 */
@Composable
fun animateBottomImeInsets(
    respectIme: Boolean = true,
    animate: Boolean = true,
    durationMs: Int = 200
): Float {
    // Remembered so the mapped flow is built once per composition rather than on every
    // recomposition; negative bottoms are clamped to 0dp, and repeats are dropped so equal values
    // trigger no recomposition.
    val collector = remember {
        AppState.StateFlows.readerInsets.map { it.bottom.coerceAtLeast(0.dp) }
            .distinctUntilChanged()
    }
    val bottomState = collector.collectAsState(0.dp)
    val targetBottom = if (respectIme) {
        bottomState.readImeBottomInset()
    } else {
        0f
    }

    // Without animation the raw target is returned, so the value jumps straight to the new inset.
    if (!animate) {
        return targetBottom
    }

    return animateDpAsState(
        targetValue = targetBottom.dp,
        animationSpec = tween(durationMs, easing = androidx.compose.animation.core.FastOutSlowInEasing),
        label = "imeBottom"
    ).readAnimatedImeBottom()
}

/**
 * Unwraps the Dp to its plain dp number, for example 260.dp becomes 260f.
 */
private fun State<Dp>.readImeBottomInset(): Float {
    return value.value
}

private fun State<Dp>.readAnimatedImeBottom(): Float {
    return value.value
}

/**
 * Returns the keyboard height in dp as a Float, measured from the window's visible frame rather
 * than from inset dispatch, so it works without applySystemBarsPadding.
 */
@Composable
fun animateImeKeyboardInsets(
    respectIme: Boolean = true,
    animate: Boolean = true,
    durationMs: Int = 200
): Float {
    val view = LocalView.current
    val density = LocalDensity.current
    // Height in pixels, written by the layout listener and read during composition, so each change
    // triggers recomposition.
    val imeHeightPx = remember { mutableStateOf(0) }

    // Keyed on the view, so a new view re-registers the listener and the old one is removed
    // through ImeListenerDisposable.
    DisposableEffect(view) {
        registerImeListener(view, imeHeightPx)
    }

    // The listener keeps measuring even when respectIme is false; only the target is forced to
    // 0dp.
    val targetHeight = with(density) { imeHeightPx.value.toDp() }.let {
        if (!respectIme) {
            0.dp
        } else {
            it
        }
    }

    if (!animate) {
        return targetHeight.value
    }

    return animateDpAsState(
        targetValue = targetHeight,
        animationSpec = tween(durationMs, easing = androidx.compose.animation.core.FastOutSlowInEasing),
        label = "imeKeyboard"
    ).readAnimatedImeKeyboard()
}

private fun State<Dp>.readAnimatedImeKeyboard(): Float {
    return value.value
}

/**
 * Adds the layout listener and returns the disposable that removes that same listener instance;
 * removal needs the identical object.
 */
private fun registerImeListener(
    view: View,
    imeHeightPx: MutableState<Int>
): DisposableEffectResult {
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        updateImeHeight(view, imeHeightPx)
    }

    view.viewTreeObserver.addOnGlobalLayoutListener(listener)

    return ImeListenerDisposable(
        view = view,
        listener = listener
    )
}

/**
 * Works out the keyboard height as the part of the root view hidden below the visible display
 * frame.
 */
private fun updateImeHeight(
    view: View,
    imeHeightPx: MutableState<Int>
) {
    val rect = Rect()
    view.getWindowVisibleDisplayFrame(rect)

    val screenHeight = view.rootView.height
    // Example: a root height of 2400 with a frame bottom of 1500 leaves 900px hidden.
    val keypadHeight = screenHeight - rect.bottom

    // The hidden area below the visible frame also holds the system bars
    val insets = ViewCompat.getRootWindowInsets(view)
    val systemBarsHeight = insets
        ?.getInsets(WindowInsetsCompat.Type.systemBars())
        ?.bottom ?: 0

    // Continuing the example, a 120px bottom bar leaves 780px. The result is clamped so a frame
    // reaching past the bars never gives a negative height.
    imeHeightPx.value = (keypadHeight - systemBarsHeight).coerceAtLeast(0)
}

/**
 * Patch system bar behaviors as config.
 */
fun ViewGroup.applySystemBarsPadding(
    config: SystemBarConfig,
    insetsListener: (View, WindowInsetsCompat) -> Unit = ::ignoreInsets
) {
    // getChildAt returns null for an empty group; runCatching also turns any thrown error into
    // null.
    val target = runCatching { this.getChildAt(0) }.getOrNull()
    // Continues only when the group has a child and both edgeToEdge and safeAreaPadding are set.
    // The outer parent is padded only if it is itself a ViewGroup.
    val appCompatView = if (target == null || (!config.edgeToEdge || !config.safeAreaPadding)) {
        return
    } else if (parent is ViewGroup) {
        parent as ViewGroup
    } else {
        null
    }

    setBackgroundColor(config.getStatusBarColor(target.context))
    target.setBackgroundColor(config.getNavigationBarColor(target.context))
    appCompatView?.setBackgroundColor(ContextCompat.getColor(target.context, R.color.blue))

    Logger.instance.log("applySystemBarsPadding::config: $config")
    ViewCompat.setOnApplyWindowInsetsListener(target) { view, insets ->
        applyInsetsPadding(
            config = config,
            parent = appCompatView,
            child = this,
            insetsListener = insetsListener,
            view = view,
            insets = insets,
        )
    }

    // Insets are dispatched only to attached views, so the request waits until attachment. The
    // listener then removes itself so it fires once.
    if (target.isAttachedToWindow) {
        target.requestApplyInsets()
    } else {
        target.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(view: View) {
                view.removeOnAttachStateChangeListener(this)
                view.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }
}

private fun ignoreInsets(
    view: View,
    insets: WindowInsetsCompat
) = Unit

/**
 * Converts one insets dispatch into padding on three views plus shared AppState values. It returns
 * CONSUMED, so the insets are not dispatched further down the target's hierarchy.
 */
private fun applyInsetsPadding(
    config: SystemBarConfig,
    parent: ViewGroup?,
    child: ViewGroup,
    insetsListener: (View, WindowInsetsCompat) -> Unit,
    view: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // With respectIme the bottom padding grows to whichever is taller, the keyboard or the bars: a
    // 900px keyboard over a 120px bar pads 900px, and a hidden keyboard pads 120px.
    val padBottom = if (!config.respectIme) {
        systemBars.bottom
    } else {
        maxOf(ime.bottom, systemBars.bottom)
    }

    AppState.instance.contentPadding = systemBars
    AppState.instance.windowInsets = ime
    // Keyboard insets without the part already covered by the system bars
    AppState.StateFlows.readerInsets.value = ime.toPaddingDp(
        density = view.context.toDensityInfo(),
        bottomSubtractPx = systemBars.bottom
    )

    // Side bars pad the outer parent, the status bar pads the group's top, and the bottom (bars or
    // keyboard) pads the target. The group's bottom is zeroed so the bottom inset is not counted
    // twice.
    parent?.setPadding(systemBars.left, parent.paddingTop, systemBars.right, parent.paddingBottom)
    child.setPadding(child.paddingLeft, systemBars.top, child.paddingRight, 0)
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padBottom)
    Logger.instance.log("applySystemBarsPadding::insets: $ime, $systemBars")

    insetsListener(view, insets)
    return WindowInsetsCompat.CONSUMED
}

/**
 * Records inset values from the decor view and forwards every dispatch to onInsetsChanged; the
 * immediate request delivers the current insets without waiting for a change.
 */
fun Activity.onWindowInsetsChanged(
    onInsetsChanged: (WindowInsetsCompat) -> Unit = ::ignoreWindowInsets
) {
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { target, insets ->
        dispatchWindowInsets(
            onInsetsChanged = onInsetsChanged,
            target = target,
            insets = insets
        )
    }
    window.decorView.requestApplyInsets()
}

private fun ignoreWindowInsets(insets: WindowInsetsCompat) = Unit

private fun dispatchWindowInsets(
    onInsetsChanged: (WindowInsetsCompat) -> Unit,
    target: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    AppState.instance.contentPadding = systemBars
    AppState.instance.windowInsets = ime
    onInsetsChanged(insets)
    // The insets are returned unconsumed, so child views still receive them.
    return insets
}

/**
 * Turns pixel insets into dp after subtracting a per-side amount. Each side is clamped to zero, so
 * subtracting more than the inset gives 0dp rather than a negative value.
 */
fun Insets.toPaddingDp(
    density: Density,
    leftSubtractPx: Int = 0,
    topSubtractPx: Int = 0,
    rightSubtractPx: Int = 0,
    bottomSubtractPx: Int = 0
): InsetsDp {
    val leftPx = (left - leftSubtractPx).coerceAtLeast(0)
    val topPx = (top - topSubtractPx).coerceAtLeast(0)
    val rightPx = (right - rightSubtractPx).coerceAtLeast(0)
    val bottomPx = (bottom - bottomSubtractPx).coerceAtLeast(0)
    return with(density) {
        InsetsDp(leftPx.toDp(), topPx.toDp(), rightPx.toDp(), bottomPx.toDp())
    }
}

/**
 * Lays the window out behind the system bars; the content pads itself by the insets.
 */
fun Activity.setupEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
}
