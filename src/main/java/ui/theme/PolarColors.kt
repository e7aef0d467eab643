/*
 * Pairs primary and v1 colors; an instance built without arguments leaves both Color.Unspecified,
 * so they compare equal.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class PolarColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified
)
