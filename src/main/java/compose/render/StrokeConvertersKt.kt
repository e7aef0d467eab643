/*
 * Maps Compose stroke caps and joins to Android Paint values; unrecognised values fall back to
 * BUTT and MITER, the Paint defaults.
 */
package compose.render

import android.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

fun StrokeCap.toStrokeCap(): Paint.Cap = when (this) {
    StrokeCap.Butt -> Paint.Cap.BUTT
    StrokeCap.Round -> Paint.Cap.ROUND
    StrokeCap.Square -> Paint.Cap.SQUARE
    else -> Paint.Cap.BUTT
}

fun StrokeJoin.toStrokeJoin(): Paint.Join = when (this) {
    StrokeJoin.Miter -> Paint.Join.MITER
    StrokeJoin.Round -> Paint.Join.ROUND
    StrokeJoin.Bevel -> Paint.Join.BEVEL
    else -> Paint.Join.MITER
}
