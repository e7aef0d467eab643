/*
 * Clips child drawing to a rectangle from clipStart to the right edge, then restores the canvas so
 * the clip affects only the children.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

// Draws its children only to the right of clipStart; defaults to half the width.
class HorizontalClipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val clipPath = Path()
    /**
     * The value -1 marks it as unset. The first draw replaces it with half the width, for example
     * 200 for a view 400 wide, and it then stays fixed even if the width changes.
     */
    private var clipStart = -1f

    private fun updateClipStart(width: Int) {
        if (clipStart < 0f) {
            clipStart = width * .5f
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val width = width
        val height = height

        updateClipStart(width)

        clipPath.reset()
        clipPath.addRect(clipStart, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)

        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    fun setClipStart(clipStart: Float) {
        // Negative input becomes 0, so once this is called the half-width default never returns.
        this.clipStart = clipStart.coerceAtLeast(0f)
        invalidate()
    }
}
