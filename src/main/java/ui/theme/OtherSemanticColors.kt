package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every slot defaults to the same Color.Unspecified value, even transparent and disabled. A default
 * instance therefore leaves all 33 roles identical, so set each role by named argument or copy().
 * Being a data class, two palettes are equal only when all 33 colors match.
 */
data class OtherSemanticColors(
    val peachOrange: Color = Color.Unspecified,
    val fire: Color = Color.Unspecified,
    val mandysPink: Color = Color.Unspecified,
    val mandysPink50: Color = Color.Unspecified,
    val sanFelix: Color = Color.Unspecified,
    val cedarWoodFinish: Color = Color.Unspecified,
    val spindle: Color = Color.Unspecified,
    val tamarillo: Color = Color.Unspecified,
    val linkWater: Color = Color.Unspecified,
    val vividOrange: Color = Color.Unspecified,
    val warning: Color = Color.Unspecified,
    val warningV2: Color = Color.Unspecified,
    val flushOrange: Color = Color.Unspecified,
    val tango: Color = Color.Unspecified,
    val scarlet: Color = Color.Unspecified,
    val transparent: Color = Color.Unspecified,
    val lemonChiffon: Color = Color.Unspecified,
    val lumber: Color = Color.Unspecified,
    val lumberV2: Color = Color.Unspecified,
    val redDark: Color = Color.Unspecified,
    val redDarkV2: Color = Color.Unspecified,
    val bronzeDark: Color = Color.Unspecified,
    val orangeLight: Color = Color.Unspecified,
    val divider: Color = Color.Unspecified,
    val dividerV2: Color = Color.Unspecified,
    val progressTrack: Color = Color.Unspecified,
    val textAds: Color = Color.Unspecified,
    val link: Color = Color.Unspecified,
    val dragHandle: Color = Color.Unspecified,
    val yellow40: Color = Color.Unspecified,
    val orange30: Color = Color.Unspecified,
    val green30Secondary: Color = Color.Unspecified,
    val disabled: Color = Color.Unspecified
)
