/*
 * Runs a callback once, on the view's next global layout, removing the listener before invoking it
 * so later layouts don't repeat it.
 */
package app.ui.ext

import android.view.View
import android.view.ViewTreeObserver

fun View.doOnGlobalLayout(onLayout: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver?.removeOnGlobalLayoutListener(this)
            onLayout.invoke()
        }
    })
}
