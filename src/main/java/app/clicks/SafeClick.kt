package app.clicks

import android.view.View

/**
 * Extension untuk View
 *
 * Usage:
 * view.setSafeClickListener {
 *     doSomething()
 * }
 */
fun View.setSafeClickListener(
    interval: Int = 700,
    onSafeClick: (View) -> Unit
) {
    // The 700 ms default applies unless a caller passes its own interval, in milliseconds.
    setOnClickListener(
        SafeClickListener(interval) { onSafeClick(it) }
    )
}
