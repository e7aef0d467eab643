package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * All three shades default to Color.Unspecified; copy() can replace just one.
 */
data class CeruleanColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified
)
