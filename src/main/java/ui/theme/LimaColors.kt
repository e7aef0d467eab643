/*
 * Holds Lima's primary colour plus variants v2 and v3, each defaulting to Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class LimaColors(
    val primary: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified
)
