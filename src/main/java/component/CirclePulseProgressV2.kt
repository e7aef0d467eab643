package component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A live marker: a solid dot in the middle with a ring of the same colour that grows to the full
 * size and fades out, once every expandDuration milliseconds.
 */
@Composable
fun CirclePulseProgressV2(
    modifier: Modifier = Modifier,
    size: Dp,
    color: Color,
    expandDuration: Int,
) {
    val transition = rememberInfiniteTransition(label = "pulse")
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(expandDuration, easing = LinearEasing), RepeatMode.Restart),
        label = "pulseProgress",
    )
    Canvas(modifier = modifier.size(size)) {
        val maxRadius = this.size.minDimension / 2f
        val p = progress.value
        drawCircle(color = color.copy(alpha = color.alpha * (1f - p)), radius = maxRadius * (0.4f + 0.6f * p))
        drawCircle(color = color, radius = maxRadius * 0.4f)
    }
}
