package safecall

import android.app.Activity
import timber.log.Timber

/**
 * Runs [block] on [activity] only while it is alive (not finishing or destroyed), so a late
 * callback cannot touch a closed screen; an exception in the block is logged, not thrown.
 */
fun <T : Activity> runSafely(activity: T, block: T.() -> Unit) {
    if (activity.isFinishing || activity.isDestroyed) return
    try {
        activity.block()
    } catch (e: Exception) {
        Timber.e(e, "runSafely: ${activity.javaClass.simpleName}")
    }
}
