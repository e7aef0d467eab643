/*
 * Pairs the regal60 and primary colors, both Color.Unspecified unless supplied.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class RegalBlueColors(
    val regal60: Color = Color.Unspecified,
    val primary: Color = Color.Unspecified,
)
