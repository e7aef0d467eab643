/*
 * Helpers that turn Compose drawing descriptions into android.graphics calls. applyDrawStyle sets
 * fill or stroke on a Paint, withBrush applies a brush colour or shader plus an alpha around a
 * drawing lambda and then restores the paint, and drawOutline paints a Compose Outline from a
 * start x, vertically centred on a y. ShapeBulletSpan calls them in that order.
 */
package compose.render

import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import kotlin.math.round

/**
 * Same mapping as DrawStyleSpan but on a plain Paint; Fill changes only the style and leaves
 * earlier stroke settings in place.
 */
fun Paint.applyDrawStyle(value: DrawStyle) {
    when (value) {
        Fill -> this.style = Paint.Style.FILL
        is Stroke -> {
            this.style = Paint.Style.STROKE
            this.strokeWidth = value.width
            this.strokeMiter = value.miter
            this.strokeCap = value.cap.toStrokeCap()
            this.strokeJoin = value.join.toStrokeJoin()
            this.pathEffect = value.pathEffect?.asAndroidPathEffect()
        }
    }
}

/**
 * Runs draw with the brush applied, then puts back the colour or shader and alpha it changed; a
 * NaN alpha leaves the paint's alpha alone, and draw runs only for a null, SolidColor or
 * ShaderBrush brush.
 */
fun Paint.withBrush(brush: Brush?, alpha: Float, size: Size, draw: () -> Unit) {
    if (brush == null) {
        val originalAlpha = if (!alpha.isNaN()) {
            val oldAlpha = this.alpha
            // Alpha is scaled from 0..1 to 0..255, e.g. 0.5 gives round(127.5) = 128.
            this.alpha = round(alpha * 255.0f).toInt()
            oldAlpha
        } else {
            null
        }
        draw()
        if (originalAlpha != null) {
            this.alpha = originalAlpha
        }
    } else if (brush is SolidColor) {
        val originalColor = this.color
        val originalAlpha = if (!alpha.isNaN()) {
            val oldAlpha = this.alpha
            this.alpha = round(alpha * 255.0f).toInt()
            oldAlpha
        } else {
            null
        }
        // Setting color also replaces the paint's alpha with the colour's own, so the requested
        // alpha is applied again afterwards.
        this.color = brush.value.toArgb()
        if (!alpha.isNaN()) {
            this.alpha = round(alpha * 255.0f).toInt()
        }
        draw()
        this.color = originalColor
        if (originalAlpha != null) {
            this.alpha = originalAlpha
        }
    } else if (brush is ShaderBrush) {
        val originalShader = this.shader
        val originalAlpha = if (!alpha.isNaN()) {
            val oldAlpha = this.alpha
            this.alpha = round(alpha * 255.0f).toInt()
            oldAlpha
        } else {
            null
        }
        // The shader is built for the passed size, so a gradient spans those bounds.
        this.shader = brush.createShader(size)
        draw()
        this.shader = originalShader
        if (originalAlpha != null) {
            this.alpha = originalAlpha
        }
    }
}

/**
 * dir multiplies the width of rectangles and simple rounded rectangles: dir -1, width 10 and
 * xStart 30 put the far edge at 20.
 */
fun Outline.drawOutline(canvas: Canvas, paint: Paint, xStart: Float, yCenter: Float, dir: Int) {
    when (this) {
        is Outline.Generic -> {
            canvas.save()
            canvas.translate(
                xStart,
                yCenter - (bounds.bottom - bounds.top) / 2.0f
            )
            val nativePath = path
            // Only paths backed by android.graphics.Path can be drawn; anything else throws
            // UnsupportedOperationException.
            if (nativePath is AndroidPath) {
                canvas.drawPath(
                    nativePath.internalPath,
                    paint
                )
                canvas.restore()
            } else {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }
        }
        is Outline.Rounded -> {
            // With equal corners one radius, the top-left x value, is enough and drawRoundRect
            // avoids building a path.
            if (roundRect.isSimple) {
                val value = roundRect.topLeftCornerRadius.x
                val top = yCenter - roundRect.height / 2.0f
                canvas.drawRoundRect(
                    xStart,
                    top,
                    xStart + (dir * roundRect.width),
                    yCenter + roundRect.height / 2.0f,
                    value,
                    value,
                    paint
                )
            } else {
                // Corners differ, so the round rect becomes a path drawn translated like the
                // Generic case.
                val path = Path()
                path.addRoundRect(roundRect)
                canvas.save()
                canvas.translate(xStart, yCenter - roundRect.height / 2.0f)
                val nativePath = path
                if (nativePath is AndroidPath) {
                    canvas.drawPath(
                        nativePath.internalPath,
                        paint
                    )
                    canvas.restore()
                } else {
                    throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                }
            }
        }
        is Outline.Rectangle -> {
            val scaledWidth = dir * (rect.right - rect.left)
            val top = yCenter - (rect.bottom - rect.top) / 2.0f
            canvas.drawRect(
                xStart,
                top,
                xStart + scaledWidth,
                yCenter + (rect.bottom - rect.top) / 2.0f,
                paint
            )
        }
    }
}
