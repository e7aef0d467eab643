package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Lochmara Colors
 */
data class LochmaraColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified
)
