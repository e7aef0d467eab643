package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Blue Royal Colors
 */
data class BlueRoyalColors(
    val royal60: Color = Color.Unspecified,
    val royal60Light: Color = Color.Unspecified
)
