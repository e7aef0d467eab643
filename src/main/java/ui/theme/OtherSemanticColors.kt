package ui.theme

import j2.Color

/**
 * Every slot defaults to the same Color.b.h() value, even transparent and disabled. A default
 * instance therefore leaves all 33 roles identical, so set each role by named argument or copy().
 * Being a data class, two palettes are equal only when all 33 colors match.
 */
data class OtherSemanticColors(
    val peachOrange: Color = Color.b.h(),
    val fire: Color = Color.b.h(),
    val mandysPink: Color = Color.b.h(),
    val mandysPink50: Color = Color.b.h(),
    val sanFelix: Color = Color.b.h(),
    val cedarWoodFinish: Color = Color.b.h(),
    val spindle: Color = Color.b.h(),
    val tamarillo: Color = Color.b.h(),
    val linkWater: Color = Color.b.h(),
    val vividOrange: Color = Color.b.h(),
    val warning: Color = Color.b.h(),
    val warningV2: Color = Color.b.h(),
    val flushOrange: Color = Color.b.h(),
    val tango: Color = Color.b.h(),
    val scarlet: Color = Color.b.h(),
    val transparent: Color = Color.b.h(),
    val lemonChiffon: Color = Color.b.h(),
    val lumber: Color = Color.b.h(),
    val lumberV2: Color = Color.b.h(),
    val redDark: Color = Color.b.h(),
    val redDarkV2: Color = Color.b.h(),
    val bronzeDark: Color = Color.b.h(),
    val orangeLight: Color = Color.b.h(),
    val divider: Color = Color.b.h(),
    val dividerV2: Color = Color.b.h(),
    val progressTrack: Color = Color.b.h(),
    val textAds: Color = Color.b.h(),
    val link: Color = Color.b.h(),
    val dragHandle: Color = Color.b.h(),
    val yellow40: Color = Color.b.h(),
    val orange30: Color = Color.b.h(),
    val green30Secondary: Color = Color.b.h(),
    val disabled: Color = Color.b.h()
)
