package ui.theme

import j2.Color

/**
 * All five borders default to Color.b.h(); set them by name to tell them apart.
 */
data class BorderColors(
    val primary: Color = Color.b.h(),
    val v1: Color = Color.b.h(),
    val blueV1: Color = Color.b.h(),
    val disabled: Color = Color.b.h(),
    val disabledV2: Color = Color.b.h()
)
