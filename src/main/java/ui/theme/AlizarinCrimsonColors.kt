package ui.theme

import graphics.ColorHelper

/**
 * Unset slots stay Unspecified; equality and copy() cover all five slots.
 */
data class AlizarinCrimsonColors(
    val primary: ColorHelper = ColorHelper.Unspecified,
    val v1: ColorHelper = ColorHelper.Unspecified,
    val v2: ColorHelper = ColorHelper.Unspecified,
    val v3: ColorHelper = ColorHelper.Unspecified,
    val v4: ColorHelper = ColorHelper.Unspecified,

    )
