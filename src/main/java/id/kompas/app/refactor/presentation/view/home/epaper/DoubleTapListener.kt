/*
 * Passes double taps to the activity, whose boolean result tells the gesture detector whether the
 * event was consumed.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapListener(private val activity: CustomActivityPspdfkit) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return activity.handleDoubleTap()
    }
}
