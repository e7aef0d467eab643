/*
 * A LinearSmoothScroller that snaps the target view to the start when snapToStart is set, shifts
 * its final scroll distance by offset pixels, and derives its speed from velocity.
 */
package app.ui.scroll

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapToStartScroller(
    context: Context,
    private val velocity: Float,
    private val snapToStart: Boolean,
    private val offset: Int
) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int =
        if (snapToStart)
            SNAP_TO_START
        else
            SNAP_TO_ANY

    /**
     * The base distance is reduced by offset, so a computed dy of 300 with an offset of 40 becomes
     * 260.
     */
    override fun calculateDyToMakeVisible(
        view: View,
        snapPreference: Int
    ): Int = super
        .calculateDyToMakeVisible(view, snapPreference)
        .minus(offset)

    // Higher velocity gives fewer ms per pixel, never below 5
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        100F.minus(velocity.times(95F))
            .coerceAtLeast(5F)
            .div(displayMetrics.densityDpi.toFloat())
}
