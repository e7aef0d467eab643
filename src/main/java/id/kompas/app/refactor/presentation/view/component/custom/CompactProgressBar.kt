/*
 * A flat bar that fills a share of its width, or of its height when inverted, in proportion to a
 * progress between 0 and 1. setProgress either jumps to the new value or runs a ValueAnimator
 * whose frames go through applyProgress, which stores each value and invalidates. onDraw then
 * paints a full background rectangle with the filled part over it. Each new request cancels the
 * previous animator, so at most one runs.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import id.kompas.app.R

class CompactProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress: Float = 0f

    var activeColor: Int = ContextCompat.getColor(context, R.color.brief_active)
    var inactiveColor: Int = ContextCompat.getColor(context, R.color.brief_non_active)
    var inverted: Boolean = false
    var animationDuration: Long = 300L
    private var progressAnimator: ValueAnimator? = null

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = inactiveColor }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = activeColor }

    /**
     * The paints copy the colors only here, so later assignments to activeColor or inactiveColor
     * do not reach them.
     */
    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.CompactProgressBar).apply {
                activeColor = getColor(3, activeColor)
                inactiveColor =
                    getColor(0, inactiveColor)
                // Attribute indexes are 3 for the active color, 0 for the inactive color, 2 for
                // progress and 1 for inverted. Progress is clamped to 0..1.
                progress = getFloat(2, 0f)
                    .coerceIn(0f, 1f)
                inverted = getBoolean(1, false)
                recycle()
            }
            backgroundPaint.color = inactiveColor
            progressPaint.color = activeColor
        }
    }

    fun setProgress(value: Float, animate: Boolean) {
        // This compares the raw value before clamping, so 1.5 against a progress of 1 still
        // proceeds and settles at 1.
        if (progress == value) return
        val newProgress = value.coerceIn(0f, 1f)
        if (animate) {
            animateProgress(progress, newProgress) {
                applyProgress(this, it)
            }
        } else {
            progressAnimator?.cancel()
            progress = newProgress
            invalidate()
        }
    }

    private fun animateProgress(
        startProgress: Float,
        endProgress: Float,
        onUpdate: (Float) -> Unit
    ) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(startProgress, endProgress).apply {
            duration = animationDuration
            addUpdateListener { animation ->
                onUpdate(animation.animatedValue as Float)
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // An inverted bar fills from the top down instead of from the left.
        if (inverted) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            canvas.drawRect(0f, 0f, width.toFloat(), height * progress, progressPaint)
        } else {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            // Example: a width of 200 and a progress of 0.25 fill the left 50 pixels.
            canvas.drawRect(0f, 0f, width * progress, height.toFloat(), progressPaint)
        }
    }

    private companion object {
        private fun applyProgress(bar: CompactProgressBar, value: Float) {
            if (bar.progress != value) {
                bar.progress = value
                bar.invalidate()
            }
        }
    }
}
