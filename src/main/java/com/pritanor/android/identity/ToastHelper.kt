package com.pritanor.android.identity

import android.app.Activity
import android.widget.Toast
import com.pritanor.android.SMTActivityLifecycleCallback
import com.pritanor.android.logger.SMTLogger

/**
 * Toast helpers that target the activity currently tracked by SMTActivityLifecycleCallback.
 */
object ToastHelper {

    /**
     * Shows a long toast with the given [message].
     *
     * If the current activity is available and returned from the [SMTActivityLifecycleCallback],
     * the message is displayed using maketext on top of that activity. If the activity is not available,
     * the method silently does nothing. All internal exceptions are logged and safely swallowed.
     */
    fun showToast(message: String) {
        // No thread switch here. On a thread without a Looper, Toast throws, and the catch below
        // logs it.
        try {
            val activityRef = SMTActivityLifecycleCallback.getInstance().getActivity()
            // Null when nothing is tracked, the activity has been collected, or the object is not
            // an Activity.
            val currentActivity: Activity? = activityRef?.get() as? Activity
            if (currentActivity != null) {
                Toast.makeText(currentActivity, message, Toast.LENGTH_LONG).show()
            }
        } catch (exception: Throwable) {
            SMTLogger.printStackTrace(exception)
        }
    }

    /**
     * Makes Toast Message on UI thread.
     */
    fun showToastOnUiThread(message: String) {
        try {
            val activityRef = SMTActivityLifecycleCallback.getInstance().getActivity()
            val currentActivity: Activity? = activityRef?.get() as? Activity
            // Posts to the main thread, so this can be called from background threads.
            currentActivity?.runOnUiThread { makeToast(currentActivity, message) }
        } catch (exception: Throwable) {
            SMTLogger.printStackTrace(exception)
        }
    }

    private fun makeToast(activity: Activity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
