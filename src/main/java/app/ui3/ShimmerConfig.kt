/*
 * Bundles alpha bounds, duration and delay in milliseconds, and easing, each with a default.
 */
package app.ui3

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

data class ShimmerConfig(
    val minAlpha: Float = 0.55f,
    val maxAlpha: Float = 1f,
    val durationMillis: Int = 1200,
    val delayMillis: Int = 150,
    val easing: Easing = LinearEasing,
)
