package ui.theme

import graphics.ColorHelper

/**
 * Both slots default to Unspecified; copy() changes one, keeping the other.
 */
data class WildSandColors(
    val primary: ColorHelper = ColorHelper.Unspecified,
    val v2: ColorHelper = ColorHelper.Unspecified,
)
