package uikit

import android.view.View

/** Shown when [condition] holds, else gone. */
fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/** Shown or hidden; with [gone] a hidden view takes no space, else it keeps its place. */
fun View.toggleVisibility(visible: Boolean, gone: Boolean = true) {
    visibility = when {
        visible -> View.VISIBLE
        gone -> View.GONE
        else -> View.INVISIBLE
    }
}
