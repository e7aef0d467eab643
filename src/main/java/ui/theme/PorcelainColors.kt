package ui.theme

import j2.Color

/**
 * primary and porcelain1 share one default until a caller sets them.
 */
data class PorcelainColors(
    val primary: Color = Color.b.h(),
    val porcelain1: Color = Color.b.h()
)
