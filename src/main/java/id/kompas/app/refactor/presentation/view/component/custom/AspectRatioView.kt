/*
 * Frame whose height is worked out from its measured width divided by aspectRatio. The ratio comes
 * from the XML attribute or from the setter. A ratio of zero or below falls back to normal
 * measuring.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import id.kompas.app.R.styleable as StyleableAttrs

@Suppress("LeakingThis")
class AspectRatioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var aspectRatio = 0F
        set(value) {
            // Asks for a new layout only when the value actually changes.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.AspectRatioView, 0, 0)
        try {
            aspectRatio = a.getFloat(0, 0F)
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0) {
            // Example: a width of 1080 and a ratio of 1.5 give an exact height of 720. An
            // unspecified width spec may have size 0, which yields a height of 0.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
