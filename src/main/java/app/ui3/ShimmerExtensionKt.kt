package app.ui3

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha

/**
 * Remember an animated alpha based on the provided [ShimmerConfig].
 *
 * This value can be used as the `alpha` shared by shimmer-like views.
 */
@Composable
fun rememberShimmerAlpha(
    config: ShimmerConfig = ShimmerConfig()
): Float {
    // The transition is remembered across recompositions, so the animation continues rather than
    // restarting each time the caller recomposes.
    val infiniteTransition = rememberInfiniteTransition(label = "alpha-shimmer")
    // Reverse mode runs min to max, then max back to min, and each leg waits delayMillis before
    // taking durationMillis. With the shimmer defaults, one full cycle lasts (150 + 1200) * 2 =
    // 2700 ms.
    return infiniteTransition.animateFloat(
        initialValue = config.minAlpha,
        targetValue = config.maxAlpha,
        animationSpec = infiniteRepeatable(
            animation = tween(config.durationMillis, config.delayMillis, config.easing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha"
    ).value
}

/**
 * Convenience modifier that fades the target composable in/out.
 *
 * @param enabled When true, the shimmer animation is applied.
 * @param minAlpha Starting/ending alpha for the animation.
 * @param maxAlpha Peak alpha for the animation.
 * @param durationMillis Duration of a single fade.
 * @param delayMillis Delay before each fade starts.
 */
fun Modifier.shimmer(
    enabled: Boolean = true,
    minAlpha: Float = 0.75f,
    maxAlpha: Float = 1f,
    durationMillis: Int = 1200,
    delayMillis: Int = 150
): Modifier = shimmerAlpha(
    enabled = enabled,
    config = ShimmerConfig(
        minAlpha = minAlpha,
        maxAlpha = maxAlpha,
        durationMillis = durationMillis,
        delayMillis = delayMillis
    )
)

/**
 * Applies the animated alpha from [config] to this modifier when [enabled].
 */
fun Modifier.shimmerAlpha(
    enabled: Boolean,
    config: ShimmerConfig
): Modifier = composed {
    // composed is needed because rememberShimmerAlpha is composable. When disabled, the modifier
    // is returned unchanged and no transition is created.
    if (!enabled) {
        this
    } else {
        this.alpha(rememberShimmerAlpha(config))
    }
}
