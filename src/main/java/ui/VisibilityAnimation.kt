package ui

import android.view.View
import app.paywall2.setVisible

/**
 * Shows or hides the view; with [animate] it fades in from transparent or fades out before it is
 * hidden.
 */
fun View.setVisibleAnimated(isVisible: Boolean, animate: Boolean) {
    animate().cancel()
    if (!animate) {
        alpha = 1f
        setVisible(isVisible)
        return
    }
    if (isVisible) {
        alpha = 0f
        setVisible(true)
        animate().alpha(1f).setDuration(200L).start()
    } else {
        animate().alpha(0f).setDuration(200L).withEndAction {
            setVisible(false)
            alpha = 1f
        }.start()
    }
}
