package ui.theme

import graphics.ColorHelper

/**
 * Any slot not passed stays ColorHelper.Unspecified; equality compares all six.
 */
data class IronColors(
    val primary: ColorHelper = ColorHelper.Unspecified,
    val v1: ColorHelper = ColorHelper.Unspecified,
    val v2: ColorHelper = ColorHelper.Unspecified,
    val v3: ColorHelper = ColorHelper.Unspecified,
    val v4: ColorHelper = ColorHelper.Unspecified,
    val v5: ColorHelper = ColorHelper.Unspecified,
)
