/*
 * A pill-shaped badge text view that styles itself from an integer state, with optional animated
 * transitions. State 2 gets the badge background and no stroke, state 0 gets the non-active stroke
 * and text, and any other value gets the active ones. Every restyle builds a fresh
 * GradientDrawable through applyStyle. setState is the entry point that redraws, and it cancels
 * any running color animation before it starts another.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import id.kompas.app.R
import app.util3.DimensionUtils
import app.util3.DimensionUtils.intDpToPxFloat

class CircleBriefView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * Assigning this property directly changes no colors; only setState or init restyle the view.
     */
    var state: Int = 0
    private var strokeWidth = 1.2f.intDpToPxFloat()
    private var cornerRadius = 50f.intDpToPxFloat()
    private var animationDuration = 500L
    private var colorAnimator: ValueAnimator? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBriefView)
            // Attribute index 0 of CircleBriefView, defaulting to state 0.
            state = typedArray.getInt(0, 0)
            typedArray.recycle()
        }

        updateBackground()
        updateTextColor()
    }

    fun setState(state: Int, animate: Boolean): CircleBriefView {
        if (this.state != state) {
            val oldState = this.state
            // Cancelling first stops an older animation from overwriting the new background on its
            // remaining frames.
            colorAnimator?.cancel()
            this.state = state
            if (animate) {
                // Example: going from 0 to 2 animates white_v6 toward brief_badge_background, and
                // the stroke vanishes on the first frame because every frame is styled for
                // toState.
                animateState(oldState, state)
            } else {
                updateBackground()
                updateTextColor()
            }
        }
        this.state = state
        return this
    }

    private fun animateState(fromState: Int, toState: Int) {
        val fromColor = backgroundColorFor(fromState)
        val toColor = backgroundColorFor(toState)

        animateColor(fromColor, toColor) {
            applyStyle(this, toState, it)
        }
        // The text color jumps to the target at once instead of animating with the background.
        updateTextColor(toState)
    }

    private fun animateColor(startColor: Int, endColor: Int, onUpdate: (Int) -> Unit) {
        colorAnimator = ValueAnimator.ofArgb(startColor, endColor).apply {
            duration = animationDuration
            addUpdateListener { animation ->
                onUpdate(animation.animatedValue as Int)
            }
            start()
        }
    }

    private fun updateBackground() = applyStyle(this, state, backgroundColorFor(state))

    /**
     * Only state 2 differs here; every other state shares white_v6.
     */
    private fun backgroundColorFor(state: Int): Int {
        return if (state == 2) {
            ContextCompat.getColor(context, R.color.brief_badge_background)
        } else {
            ContextCompat.getColor(context, R.color.white_v6)
        }
    }

    private fun strokeColorFor(state: Int): Int {
        return if (state == 0) {
            ContextCompat.getColor(context, R.color.brief_non_active)
        } else {
            ContextCompat.getColor(context, R.color.brief_active)
        }
    }

    private fun textColorFor(state: Int): Int {
        return when (state) {
            0 -> ContextCompat.getColor(context, R.color.brief_text_non_active)
            2 -> ContextCompat.getColor(context, R.color.brief_text_completed)
            else -> ContextCompat.getColor(context, R.color.brief_text_active)
        }
    }

    private fun updateTextColor(state: Int = this.state) {
        setTextColor(textColorFor(state))
    }

    companion object {
        // State 2 is drawn without a stroke.
        private fun applyStyle(view: CircleBriefView, state: Int, color: Int) {
            val backgroundDrawable = GradientDrawable().apply {
                setColor(color)
                if (state != 2) {
                    setStroke(
                        view.strokeWidth.toInt(),
                        view.strokeColorFor(state),
                    )
                }
                cornerRadius = view.cornerRadius
            }

            view.background = backgroundDrawable
        }
    }
}
