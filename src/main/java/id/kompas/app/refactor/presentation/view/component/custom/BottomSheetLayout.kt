/*
 * A ConstraintLayout whose width is capped at a maximum read from XML. When the attribute is
 * missing, it falls back to MAX_WIDTH_DP.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import id.kompas.app.R
import app.util3.DimensionUtils
import app.util3.DimensionUtils.intDpToPxFloat

class BottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var maxWidth = MAX_WIDTH_DP

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MaximumWidthConstraintLayout,
            0, 0
        ).apply {
            try {
                // Index 0 of MaximumWidthConstraintLayout is read as a pixel size, and recycle in
                // finally frees the TypedArray even if the read throws.
                maxWidth = getDimensionPixelSize(
                    0,
                    MAX_WIDTH_DP
                )
            } finally {
                recycle()
            }
        }
    }

    // Caps the measured width at maxWidth when the parent offers more room.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // Example: a maxWidth of 800 and an offered width of 1080 measure exactly 800, while an
        // offered 600 passes the spec unchanged. A maxWidth of 0 or less, or a spec size of 0,
        // never caps.
        super.onMeasure(
            if (maxWidth in 1..<measureWidth) {
                View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY)
            } else {
                widthMeasureSpec
            },
            heightMeasureSpec
        )
    }

    companion object {
        /**
         * This is 635 converted by intDpToPxFloat and truncated to Int, and onMeasure uses it
         * directly as a pixel size.
         */
        private val MAX_WIDTH_DP =
            635F.intDpToPxFloat().toInt()
    }
}
