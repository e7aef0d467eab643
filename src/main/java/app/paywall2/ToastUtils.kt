/*
 * Shows short or long toasts from a Context, optionally anchored at the top center, or from a
 * Fragment through a context supplied by FragmentContextHelper. Only logAndShowShortToast and
 * showShortToastInFragment also send the message to Logger.
 */
package app.paywall2

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.state.FragmentContextHelper
import logging.Logger

object ToastUtils {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun Context.showToastAtPosition(message: String, xOffset: Int, yOffset: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).apply {
            // Offsets are measured from the top-center anchor, so a positive yOffset moves the
            // toast down.
            this.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, xOffset, yOffset)
        }.show()
    }

    fun Context.showLongToast(message: String): Unit {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun Fragment.showLongToastInFragment(message: String): Unit {
        // The toast shows only if FragmentContextHelper invokes the block with a context.
        FragmentContextHelper.runWithContext(this) { context: Context ->
            context.showLongToast(message)
        }
    }

    fun Context.logAndShowShortToast(message: String): Unit {
        Logger.log(message)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun Fragment.showShortToastInFragment(message: String): Unit {
        FragmentContextHelper.runWithContext(this) { context: Context ->
            context.logAndShowShortToast(message)
        }
    }
}
