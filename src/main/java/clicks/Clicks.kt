package clicks

import android.os.SystemClock
import android.view.View

/** Taps closer together than this after an accepted one are dropped. */
private const val CLICK_INTERVAL_MS = 600L

/** A click listener that runs [action] once per tap burst: repeats within the interval are dropped. */
fun View.onSingleClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            action(view)
        }
    }
}

/** The same guard as [onSingleClick], for buttons that open a screen or dialog. */
fun View.setOnDebounceClick(action: (View) -> Unit) = onSingleClick(action)
