package ui.theme

import j2.Color

/**
 * All three shades default to Color.b.h(); copy() can replace just one.
 */
data class CeruleanColors(
    val primary: Color = Color.b.h(),
    val v1: Color = Color.b.h(),
    val v2: Color = Color.b.h()
)
