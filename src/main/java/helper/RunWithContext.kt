package helper

import android.app.Activity
import android.content.Context

/**
 * Runs [block] with [activity] as its context while the activity is still alive; once it is
 * finishing or destroyed, nothing runs.
 */
fun runWithContext(activity: Activity, block: (Context) -> Unit) {
    if (activity.isFinishing || activity.isDestroyed) return
    block(activity)
}
