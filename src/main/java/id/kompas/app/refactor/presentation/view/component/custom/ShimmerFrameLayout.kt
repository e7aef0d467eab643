/*
 * A FrameLayout that pulses the alpha of its direct children between minAlpha and maxAlpha with an
 * endlessly reversing ValueAnimator. The pulse starts in the constructor, every frame writes
 * currentAlpha to each child, and onViewAdded gives a new child the current value at once.
 * Detaching stops the animator and records whether it was running, and attaching restarts it then.
 * stopShimmer clears that record, so an explicit stop stays stopped.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import id.kompas.app.R.styleable as StyleableAttrs

class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var minAlpha = 0.5f
    private var maxAlpha = 1.0f
    private var currentAlpha = 1.0f
    private var animator: ValueAnimator? = null
    private var animationDuration = 1000L
    private var aspectRatio: Float = 0f
    private var resumeOnAttach = false

    init {
        context.theme.obtainStyledAttributes(
            attrs, StyleableAttrs.ShimmerFrameLayout, 0, 0
        ).apply {
            try {
                // Values are read by position in the ShimmerFrameLayout styleable, with the field
                // defaults as fallbacks.
                minAlpha = getFloat(23, 0.5f)
                maxAlpha = getFloat(1, 1.0f)
                animationDuration =
                    getInt(0, 1000).toLong()
                aspectRatio = getFloat(2, 0f)
            } finally {
                recycle()
            }
        }

        startAnimation()
    }

    private fun startAnimation() {
        // Prevents a second animator; after cancel the field is null, so a fresh one is built.
        if (animator?.isRunning == true) return

        // With 0.5 to 1.0 over 1000 ms, alpha reaches 1.0 after one second, then runs back down,
        // forever.
        animator = ValueAnimator.ofFloat(minAlpha, maxAlpha).apply {
            duration = animationDuration
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                currentAlpha = it.animatedValue as Float
                updateChildrenAlpha()
            }
            start()
        }
    }

    fun stopAnimation() {
        // Clearing this means a stop made while detached keeps the pulse off on the next attach.
        resumeOnAttach = false
        animator?.cancel()
        animator = null
        // Children are left fully opaque rather than wherever the pulse stopped.
        currentAlpha = 1f
        updateChildrenAlpha()
    }

    private fun updateChildrenAlpha() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child?.alpha = currentAlpha
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the animator and leaves the children at alpha 1. A pulse that was running is
        // resumed when the view is attached again.
        val running = animator != null
        stopAnimation()
        // Set after stopAnimation, which clears the flag, so the saved state survives.
        resumeOnAttach = running
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Width 400 px with ratio 2 gives an exact height of 200 px.
            val height = (width / aspectRatio).toInt()
            val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Langsung samakan alpha child baru dengan shimmer
        child?.alpha = currentAlpha
    }

    fun startShimmer() = startAnimation()

    fun stopShimmer() = stopAnimation()
}
