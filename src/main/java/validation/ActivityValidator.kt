package validation

import android.app.Activity

/** Tells whether an activity can still be worked with: present, not finishing, not destroyed. */
object ActivityValidator {
    fun isValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
