package app.ui.ext

import android.view.animation.Animation

// Convenience Listener class to make it easier
// to work with animation listeners
internal class AnimationEndListener(val animationEnd: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * Only the end callback is forwarded; start and repeat are ignored.
     */
    override fun onAnimationEnd(animation: Animation?) {
        animationEnd.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
