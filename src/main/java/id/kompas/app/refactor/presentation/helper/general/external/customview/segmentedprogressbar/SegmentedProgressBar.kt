package id.kompas.app.refactor.presentation.helper.general.external.customview.segmentedprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A bar of equal segments with a gap between them; the first [setPosition] segments are shown
 * filled once [update] runs. The sign-up screens show a password's strength with it.
 */
class SegmentedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var segmentCount = 3
    var margin = 4 * resources.displayMetrics.density
    var strokeApplicable = false
    var segmentStrokeWidth = resources.displayMetrics.density
    private var idleColor = Color.LTGRAY
    val segmentBackgroundColor: Int
        get() = idleColor
    var segmentSelectedBackgroundColor = Color.DKGRAY
    var segmentStrokeColor = Color.GRAY
    var segmentSelectedStrokeColor = Color.DKGRAY

    private var segments = List(segmentCount) { Segment() }
    private var position = 0

    val segmentWidth: Float
        get() = (width - margin * (segmentCount - 1)) / segmentCount

    fun setSegmentBackgroundColor(color: Int) {
        idleColor = color
        invalidate()
    }

    /** Marks the first [position] segments to be filled at the next [update]. */
    fun setPosition(position: Int) {
        this.position = position.coerceIn(0, segmentCount)
    }

    fun update() {
        segments.forEachIndexed { index, segment ->
            segment.state = if (index < position) Segment.SegmentState.ANIMATED else Segment.SegmentState.IDLE
            segment.progress = if (index < position) 1f else 0f
        }
        invalidate()
    }

    fun updateSegments() = update()

    /** Empties every segment and the position. */
    fun reset() {
        position = 0
        segments = List(segmentCount) { Segment() }
        invalidate()
    }

    fun clear() = reset()

    fun fillAll() {
        position = segmentCount
        update()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        segments.forEachIndexed { index, segment ->
            val (rects, paints) = createSegmentShapes(segment, index)
            rects.forEachIndexed { i, rect -> canvas.drawRect(rect, paints[i]) }
        }
    }
}
