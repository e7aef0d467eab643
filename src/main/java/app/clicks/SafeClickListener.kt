/*
 * Forwards a click to onSafeCLick only when defaultInterval milliseconds of elapsed realtime have
 * passed since the last forwarded click; earlier clicks are dropped silently.
 */
package app.clicks

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < defaultInterval) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
