package extensions

import android.app.Activity
import android.view.View

object ActivityExtensions {
    /**
     * The root of the activity's window, which receives the window insets first.
     */
    fun getRootView(activity: Activity): View = activity.window.decorView.rootView
}
