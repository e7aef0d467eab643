package shape

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A shape whose corners are 50 percent of the size
 */
val defaultShape = percentShape(percent = 50)

/**
 * Creates a rounded corner shape in which all rounded corners use the same size in pixels.
 */
fun sizedShape(size: Float) = shapeOf(corner = pixelCornerSize(size = size))

/**
 * Creates a rounded corner shape in which all rounded corners are represented as percentages of
 * the height of a bound.
 *
 * @param percent the percentage to use as the corner radius, expressed as a
 * value between 0 and 100.
 *
 * @throws IllegalArgumentException [percent] is not in 0..100 interval.
 */
fun percentShape(percent: Int) = shapeOf(corner = percentCornerSize(percent))

/**
 * Creates a rounded corner shape in which all rounded corners are represented using the same size
 * using [corner].
 *
 * @param corner a [CornerSize] that represents the length of corner radius.
 */
fun shapeOf(corner: CornerSize) = RoundedCornerShape(corner, corner, corner, corner)

/**
 * Creates a rounded corner shape in which all rounded corners are represented using the same size
 * specified as the corner [radius].
 */
fun dpShape(radius: Dp) = shapeOf(corner = dpCornerSize(radius))

/**
 * Creates a rounded corner shape in which each rounded corner is represented using the specified
 * sizes.
 */
fun roundedCorners(topStart: Dp = 0.dp, topEnd: Dp = 0.dp, bottomEnd: Dp = 0.dp, bottomStart: Dp = 0.dp): RoundedCornerShape =
    RoundedCornerShape(
        dpCornerSize(topStart),
        dpCornerSize(topEnd),
        dpCornerSize(bottomEnd),
        dpCornerSize(bottomStart)
    )
