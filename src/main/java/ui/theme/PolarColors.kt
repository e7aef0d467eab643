package ui.theme

import j2.Color

/**
 * primary and v1 default alike; data-class equality compares both fields.
 */
data class PolarColors(
    val primary: Color = Color.b.h(),
    val v1: Color = Color.b.h()
)
