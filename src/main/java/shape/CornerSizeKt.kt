/*
 * Factory functions and a shared zero instance that turn pixel, percent and dp values into
 * CornerSize implementations.
 */
package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

val zero: CornerSize = object : CornerSize {
    override fun a(shapeSize: Size, density: Density): Float = 0f
    override fun toString(): String = "ZeroCornerSize"
}

fun pixelCornerSize(size: Float): CornerSize = PxCornerSize(size)

/**
 * The Int percent becomes a Float, and PercentCornerSize rejects values outside 0..100.
 */
fun percentCornerSize(percent: Int): CornerSize = PercentCornerSize(percent.toFloat())

fun dpCornerSize(size: Dp): CornerSize = DpCornerSize(size)
