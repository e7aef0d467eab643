package ui

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Toasts for screens: a short one on a context, a long one on a fragment's context.
 */
object ToastHelper {

    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A detached fragment has no context, and then nothing is shown.
     */
    fun showLongToastInFragment(fragment: Fragment, message: String) {
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }
}
