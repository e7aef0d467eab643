/*
 * Groups the selected and unselected background, text and border colors of the aiko chip bar.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Slots left unset stay Color.Unspecified.
 */
data class ChipBarColors(
    val aikoSelectedBg     : Color = Color.Unspecified,
    val aikoUnselectedBg   : Color = Color.Unspecified,
    val aikoSelectedText   : Color = Color.Unspecified,
    val aikoUnselectedText : Color = Color.Unspecified,
    val aikoSelectedBorder : Color = Color.Unspecified,
    val aikoUnselectedBorder: Color = Color.Unspecified
)
