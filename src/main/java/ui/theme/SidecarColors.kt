/*
 * Holds a primary color plus variants v1 and v2, Color.Unspecified by default.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class SidecarColors(
    val primary : Color = Color.Unspecified,
    val v1      : Color = Color.Unspecified,
    val v2      : Color = Color.Unspecified
)
