package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colors for icons.
 */
data class IconColors(
    val errorRed: Color = Color.Unspecified,
    val aikoSubmitActive: Color = Color.Unspecified,
    val aikoSubmit: Color = Color.Unspecified,
    val aikoScrollDown: Color = Color.Unspecified,
)
