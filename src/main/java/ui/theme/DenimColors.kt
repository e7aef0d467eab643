/*
 * Holds five Compose colors as one immutable value; any color not passed stays Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class DenimColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v4: Color = Color.Unspecified,
)
