/*
 * Groups five button colors, each left as Color.Unspecified unless set by named argument or
 * copy().
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class ButtonColors(
    val grey: Color = Color.Unspecified,
    val disabled: Color = Color.Unspecified,
    val aikoSubmitActive: Color = Color.Unspecified,
    val aikoSubmit: Color = Color.Unspecified,
    val aikoScrollDown: Color = Color.Unspecified
)
