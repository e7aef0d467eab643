/*
 * Builds the shapes for one segment of a SegmentedProgressBar as two index-aligned lists, where
 * the i-th Paint goes with the i-th RectF. The list order is the background fill, then a progress
 * fill while animating, then a stroke outline when the stroke width is positive. A separate helper
 * reads a color attribute from the context theme.
 */
package id.kompas.app.refactor.presentation.helper.general.external.customview.segmentedprogressbar

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue

fun SegmentedProgressBar.createSegmentShapes(segment: Segment, segmentIndex: Int): Pair<List<RectF>, List<Paint>> {

    val rectFs = mutableListOf<RectF>()
    val paints = mutableListOf<Paint>()

    val segmentWidth = this.segmentWidth

    // Define co-ordinates for left/right of rectangle
    val segmentStart = (segmentIndex * segmentWidth) + (segmentIndex * margin)
    val segmentEnd = segmentStart + segmentWidth
    // A zero width here also removes the stroke rectangle added below.
    val segmentStrokeWidth = if(this.strokeApplicable) this.segmentStrokeWidth else 0f

    val segmentPaint = Paint().apply {
        style = Paint.Style.FILL
        color = this@createSegmentShapes.segmentBackgroundColor
    }
    val segmentAnimPaint = Paint().apply {
        style = Paint.Style.FILL
        color = this@createSegmentShapes.segmentSelectedBackgroundColor
    }
    val strokePaint = Paint().apply {
        // The stroke color switches to the selected color for any state other than IDLE.
        color = if (segment.state == Segment.SegmentState.IDLE) this@createSegmentShapes.segmentStrokeColor else this@createSegmentShapes.segmentSelectedStrokeColor
        style = Paint.Style.STROKE
        strokeWidth = segmentStrokeWidth
    }

    // draw background
    // when segment have completed animation => it is transformed to "filled" state
    if (segment.state == Segment.SegmentState.ANIMATED) {
        // A completed segment gets the selected fill across its full width, inset by the stroke
        // width on each side.
        rectFs.add(RectF(segmentStart + segmentStrokeWidth, height - segmentStrokeWidth, segmentEnd - segmentStrokeWidth, segmentStrokeWidth))
        paints.add(segmentAnimPaint)
    } else {
        rectFs.add(RectF(segmentStart + segmentStrokeWidth, height - segmentStrokeWidth, segmentEnd - segmentStrokeWidth, segmentStrokeWidth))
        paints.add(segmentPaint)
    }

    // when segment is animating => it shows animation progress
    if (segment.state == Segment.SegmentState.ANIMATING) {
        // The right edge grows with progress. With start 220, width 100 and progress 0.5 it lies
        // at 270.
        rectFs.add(RectF(segmentStart + segmentStrokeWidth, height - segmentStrokeWidth, (segmentWidth * segment.progress) + segmentStart, segmentStrokeWidth))
        paints.add(segmentAnimPaint)
    }

    if (segmentStrokeWidth > 0f) {
        // construct rectangle and draw the Paint to stroke background with rect. Note: cutting this line will lead to no stroke drawing
        rectFs.add(RectF(segmentStart + segmentStrokeWidth, height - segmentStrokeWidth, segmentEnd - segmentStrokeWidth, segmentStrokeWidth))
        paints.add(
            strokePaint
        )
    }
    return Pair(rectFs, paints)
}

/**
 * Resolves the attribute with reference resolution enabled and returns the TypedValue's data
 * field. The Boolean returned by resolveAttribute is ignored.
 */
fun Context.resolveThemeColor(attributeColor: Int) = TypedValue().run {
    theme.resolveAttribute(attributeColor, this, true)
    data
}
