package app.ui3

import b0.f0_2
import b0.h0_2

/**
 * Alpha moves between minAlpha and maxAlpha; the times are in milliseconds.
 */
data class ShimmerConfig(
    val minAlpha: Float = 0.55f,
    val maxAlpha: Float = 1f,
    val durationMillis: Int = 1200,
    val delayMillis: Int = 150,
    val easing: f0_2 = h0_2.d(),
)
