package tracking

import android.app.Activity
import androidx.fragment.app.Fragment
import app.state.hideKeyboardFromActivity

/**
 * Puts the soft keyboard away for a screen that is being left, finished, or handed to another
 * screen (a sign-in, a search result). The screens call it under several names; each hides the
 * keyboard of the given activity, or of the fragment's activity.
 */
object ActivityTracker {
    fun hideKeyboard(activity: Activity) = activity.hideKeyboardFromActivity()

    fun trackActivity(fragment: Fragment) {
        fragment.activity?.hideKeyboardFromActivity()
    }

    fun trackActivityClose(activity: Activity) = hideKeyboard(activity)
    fun track(activity: Activity) = hideKeyboard(activity)
    fun untrack(activity: Activity) = hideKeyboard(activity)
    fun register(activity: Activity) = hideKeyboard(activity)
    fun unregister(activity: Activity) = hideKeyboard(activity)
    fun start(activity: Activity) = hideKeyboard(activity)
    fun stop(activity: Activity) = hideKeyboard(activity)
    fun remove(activity: Activity) = hideKeyboard(activity)
    fun json(activity: Activity) = hideKeyboard(activity)
}
