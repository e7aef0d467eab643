/*
 * Holds two colors, both Color.Unspecified unless passed; equality compares both values.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class PictonBlueColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified
)
