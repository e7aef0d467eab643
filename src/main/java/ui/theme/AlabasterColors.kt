package ui.theme

import graphics.ColorHelper

/**
 * Unset slots stay Unspecified; copy() overrides one slot, keeping the other.
 */
data class AlabasterColors(
    val primary: ColorHelper = ColorHelper.Unspecified,
    val v2: ColorHelper = ColorHelper.Unspecified,
)
