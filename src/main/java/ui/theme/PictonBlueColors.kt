package ui.theme

import j2.Color

/**
 * Both shades share one default, so an unset instance has primary equal to v1.
 */
data class PictonBlueColors(
    val primary: Color = Color.b.h(),
    val v1: Color = Color.b.h()
)
