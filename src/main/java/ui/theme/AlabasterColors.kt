/*
 * Groups two palette colors, primary and v2; unpassed slots stay Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class AlabasterColors(
    val primary: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
)
