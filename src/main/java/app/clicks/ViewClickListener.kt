package app.clicks

import android.view.View

/**
 * Extension untuk View (Button / Image / dll)
 *
 * Usage:
 * view.setDebouncedClickListener {
 *     doSomething()
 * }
 */
fun View.setDebouncedClickListener(block: () -> Unit) {
    // Replaces any listener already set; the new listener starts with its own empty timestamp.
    setOnClickListener(DebouncedClickListener(block))
}
