/*
 * Runs block on a click only when at least 1500 ms of elapsed realtime have passed since the last
 * accepted click, and logs each rejected click.
 */
package app.clicks

import android.os.SystemClock
import android.view.View
import logging.Logger

class DebouncedClickListener(
    private val block: () -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
            Logger.instance.log("spam click detected")
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        block()
    }
}
