/*
 * Wraps a single primary color, which is Color.Unspecified unless given.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class ShimmerColors(
    val primary: Color = Color.Unspecified,
)
