package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Mercury Colors
 */
data class MercuryColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified
)
