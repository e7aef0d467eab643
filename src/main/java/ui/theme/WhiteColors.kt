package ui.theme

import graphics.ColorHelper

/**
 * Every slot defaults to ColorHelper.Unspecified, so a palette built with no arguments holds only
 * Unspecified. Pass values by name: with twenty-four same-typed slots, positional arguments and
 * destructuring silently shift if a slot is added or reordered.
 */
data class WhiteColors(
    val primary: ColorHelper = ColorHelper.Unspecified,
    val v1: ColorHelper = ColorHelper.Unspecified,
    val v2: ColorHelper = ColorHelper.Unspecified,
    val v3: ColorHelper = ColorHelper.Unspecified,
    val v4: ColorHelper = ColorHelper.Unspecified,
    val v5: ColorHelper = ColorHelper.Unspecified,
    val v6: ColorHelper = ColorHelper.Unspecified,
    val v7: ColorHelper = ColorHelper.Unspecified,
    val v8: ColorHelper = ColorHelper.Unspecified,
    val v9: ColorHelper = ColorHelper.Unspecified,
    val v10: ColorHelper = ColorHelper.Unspecified,
    val v11: ColorHelper = ColorHelper.Unspecified,
    val v12: ColorHelper = ColorHelper.Unspecified,
    val v13: ColorHelper = ColorHelper.Unspecified,
    val v14: ColorHelper = ColorHelper.Unspecified,
    val v15: ColorHelper = ColorHelper.Unspecified,
    val white87: ColorHelper = ColorHelper.Unspecified,
    val white60: ColorHelper = ColorHelper.Unspecified,
    val white50: ColorHelper = ColorHelper.Unspecified,
    val white50V2: ColorHelper = ColorHelper.Unspecified,
    val white38: ColorHelper = ColorHelper.Unspecified,
    val white0: ColorHelper = ColorHelper.Unspecified,
    val white20: ColorHelper = ColorHelper.Unspecified,
    val white12: ColorHelper = ColorHelper.Unspecified,
)
