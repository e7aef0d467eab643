/*
 * Animates a CoachMark in and out with a circular reveal. Showing grows a circle from startRadius
 * to revealRadius on an accelerating curve. Hiding shrinks a circle from the view's diagonal to
 * zero on a decelerating curve. Each function calls its callback when the animator ends.
 */
package app.ui.ext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.ViewAnimationUtils
import android.view.animation.AnimationUtils
import coachmark.CoachMark
import kotlin.math.hypot

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal fun CoachMark.startCircularReveal(
    activity: Activity,
    centerX: Int,
    centerY: Int,
    startRadius: Int,
    revealRadius: Int,
    animDuration: Int,
    animationEndListener: () -> Unit
    ) {
    val anim = ViewAnimationUtils.createCircularReveal(
        this, centerX, centerY, startRadius.toFloat(), revealRadius.toFloat()
    )
    // The duration is in milliseconds.
    anim.duration = animDuration.toLong()

    anim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // This also fires if the animator is cancelled, since cancelling an Animator notifies
            // end listeners too.
            animationEndListener()
        }
    })

    anim.interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.accelerate_cubic)

    anim.start()
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal fun CoachMark.hideCircularReveal(
    activity: Activity,
    centerX: Int,
    centerY: Int,
    animDuration: Int,
    animationEndListener: () -> Unit
) {
    // Returns before creating the animator when the view is detached, so animationEndListener is
    // not invoked in that case.
    if (!isAttachedToWindow) return

    // The diagonal covers the whole view; for 300 by 400 pixels, hypot gives 500.
    val initialRadius = hypot(width.toDouble(), height.toDouble()).toInt()

    val anim =
        ViewAnimationUtils.createCircularReveal(this, centerX, centerY, initialRadius.toFloat(), 0f)
    anim.duration = animDuration.toLong()

    anim.interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.decelerate_cubic)

    anim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animationEndListener()
        }
    })

    anim.start()
}
