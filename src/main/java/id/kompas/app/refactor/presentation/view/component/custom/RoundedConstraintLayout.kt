/*
 * A ConstraintLayout that clips its content to a rounded rectangle and can derive its height from
 * its width, reading the same RoundedClipView styleable attributes. A radius of 0 or more rounds
 * every corner alike through both the outline and the canvas clip. -1 selects the four per-corner
 * values, which only the clip path in draw rounds. The clip path is rebuilt in onSizeChanged and
 * whenever setCornerRadii changes the corners.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import id.kompas.app.R.styleable as StyleableAttrs
import app.util3.DimensionUtils
import app.util3.DimensionUtils.intDpToPxFloat

class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * -1 selects per-corner mode; any value of 0 or more is a uniform radius.
     */
    private var radius: Float = -1f
    private var topLeft: Float = 0f
    private var topRight: Float = 0f
    private var bottomRight: Float = 0f
    private var bottomLeft: Float = 0f

    private val clipPath = Path()
    private val rectF = RectF()

    private var aspectRatioValue: Float = 0f

    var aspectRatio: Float
        get() = aspectRatioValue
        set(value) {
            // Negative ratios are stored as 0, which turns the ratio off in onMeasure.
            aspectRatioValue = value.coerceAtLeast(0f)
            requestLayout()
        }

    init {
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.RoundedClipView, 0, 0).apply {
            try {
                // Default (bisa kosong, akan diatur ulang kalau ada custom corner)
                topLeft = getDimension(3, 0f)
                topRight = getDimension(4, 0f)
                bottomRight = getDimension(2, 0f)
                bottomLeft = getDimension(1, 0f)
                aspectRatioValue = getFloat(6, 0f)
                // Fallback for a missing uniform radius: 0 if all four corners are 0 or less, else
                // -1 so the per-corner values are used; bottom corners of 8 px with no radius
                // attribute give -1.
                radius = getDimension(
                    0,
                    if (hasNoCorners()) 0f else -1f
                )
                if (hasValue(5)) {
                    elevation = getDimension(5, 0f)
                }
            } finally {
                recycle()
            }
        }

        // Without a background a ViewGroup may skip its own draw; this keeps the draw override,
        // and so the clip, running.
        setWillNotDraw(false)

        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (radius >= 0f) {
                    outline.setRoundRect(0, 0, width, height, radius)
                } else {
                    // Per-corner mode outlines a plain rectangle, so the outline and any shadow
                    // stay square there.
                    outline.setRoundRect(0, 0, width, height, 0f)
                }
            }
        }
        clipToOutline = true
    }

    private fun updatePath() {
        clipPath.reset()
        if (radius >= 0f) {
            val radii = floatArrayOf(
                radius, radius, radius, radius,
                radius, radius, radius, radius
            )
            clipPath.addRoundRect(rectF, radii, Path.Direction.CW)
        } else {
            // Each corner supplies both its x and y radius, in the order top-left, top-right,
            // bottom-right, bottom-left.
            val radii = floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
            )
            clipPath.addRoundRect(rectF, radii, Path.Direction.CW)
        }
        clipPath.close()
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Width 360 px with ratio 1.8 gives an exact height of 200 px; the width spec is
            // passed on unchanged.
            val height = (width / aspectRatio).toInt()
            val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path depends on the current bounds, so it is rebuilt here before the next draw and
        // the outline is refreshed.
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
        updatePath()
        invalidateOutline()
    }

    /** Set semua sudut sama */
    fun setRoundedCorners(corners: Float) {
        setCornerRadii(corners, corners, corners, corners)
    }

    /** Set radius custom per sudut */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        // Arguments go through intDpToPxFloat, whereas XML corner values arrive as pixels from
        // getDimension.
        this.topLeft = topLeft.intDpToPxFloat()
        this.topRight = topRight.intDpToPxFloat()
        this.bottomRight = bottomRight.intDpToPxFloat()
        this.bottomLeft = bottomLeft.intDpToPxFloat()

        // Resetting radius makes these per-corner values override any uniform radius from XML.
        radius = -1f
        updatePath()
        invalidateOutline()
        invalidate()
    }

    private fun hasNoCorners(): Boolean {
        return topLeft <= 0f && topRight <= 0f && bottomRight <= 0f && bottomLeft <= 0f
    }
}
