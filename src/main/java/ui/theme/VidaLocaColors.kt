/*
 * Holds five Compose colors; each defaults to Color.Unspecified when the constructor omits it.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class VidaLocaColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v1Light: Color = Color.Unspecified,
)
