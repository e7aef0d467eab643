/*
 * Adds an animated diagonal highlight band drawn over whatever content the modifier is attached
 * to, or adds nothing when not visible. An infinite transition moves progress linearly from 0 to 1
 * over durationMillis and restarts each cycle. On every frame, the draw block reads progress to
 * position a gradient that is transparent at both ends and a translucent highlight in the middle.
 * Using composed gives each element that uses the modifier its own remembered colors and
 * animation.
 */
package app.compose.molecules

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import kotlin.math.cos
import kotlin.math.sin
import theme.AppTheme

@Composable
fun Modifier.shimmerPlaceholder(
    visible: Boolean = true,
    baseColor: Color = AppTheme.colors.shimmerBase,
    highlightColor: Color = AppTheme.colors.textPrimary,
    gradientWidth: Float = 1f,
    highlightAlpha: Float = 0.2f,
    durationMillis: Int = 1000,
): Modifier = composed {
    // When hidden, no transition is created and nothing extra is drawn.
    if (!visible) return@composed Modifier

    // The list is keyed on the inputs, so it is reused across frames instead of being rebuilt on
    // each draw.
    val colors = remember(baseColor, highlightColor, highlightAlpha) {
        listOf(
            Color.Transparent,
            highlightColor.copy(alpha = highlightAlpha),
            Color.Transparent
        )
    }

    val transition = rememberInfiniteTransition(label = "ShimmerTransition")

    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "ShimmerProgress"
    )

    return@composed this.then(
        Modifier.drawWithContent {
            // Content is drawn first, so the band lies on top of it.
            drawContent()

            val width = size.width
            val height = size.height

            // Without a usable size the gradient cannot be placed, so fill with the base color
            if (width.isInfinite() || width.isNaN() || width <= 0f ||
                height.isInfinite() || height.isNaN() || height <= 0f
            ) {
                // This opaque fill hides the content instead of animating over it.
                drawRect(baseColor)
                return@drawWithContent
            }

            // Gradient band tilted by 25 degrees, swept from left of the content to past its right edge
            val shimmerWidth = width * gradientWidth
            val angle = Math.toRadians(25.0).toFloat()
            val halfDiagonalX = (shimmerWidth / 2f) * cos(angle)
            val halfDiagonalY = (shimmerWidth / 2f) * sin(angle)

            // With width 200 and gradientWidth 1, halfDiagonalX is about 90.6 and halfDiagonalY
            // about 42.3, so the band centre travels from -90.6 to 290.6 and reaches 100 at
            // progress 0.5, starting and ending fully outside the content.
            val minPos = -halfDiagonalX
            val maxPos = width + halfDiagonalX
            val animPosX = minPos + (maxPos - minPos) * progress

            // Clamp extends the transparent end colors beyond the gradient line, so everything
            // outside the band stays clear.
            drawRect(
                brush = Brush.linearGradient(
                    colors = colors,
                    start = Offset(animPosX - halfDiagonalX, (height / 2f) - halfDiagonalY),
                    end = Offset(animPosX + halfDiagonalX, (height / 2f) + halfDiagonalY),
                    tileMode = TileMode.Clamp
                )
            )
        }
    )
}
