/*
 * Holds a primary color and one variant, and unset slots remain Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class TeaGreenColors(
    val primary: Color = Color.Unspecified,

    val v1: Color = Color.Unspecified,
)
