/*
 * Holds primary and porcelain1 colors; any omitted argument stays Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class PorcelainColors(
    val primary: Color = Color.Unspecified,
    val porcelain1: Color = Color.Unspecified
)
