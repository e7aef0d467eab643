/*
 * Holds two Compose colors, both Color.Unspecified unless passed to the constructor.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class ToolbarColors(
    val blue: Color = Color.Unspecified,
    val white: Color = Color.Unspecified,
)
