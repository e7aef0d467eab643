/*
 * Pairs a primary color with two variants, all defaulting to Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class SunglowColors(
    val primary: Color = Color.Unspecified,

    val v1: Color = Color.Unspecified,

    val v2: Color = Color.Unspecified
)
