/*
 * Groups nine Compose colors into one immutable data class; each color left unset stays
 * Color.Unspecified, which Compose treats as no color given.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class SolitudeColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v4: Color = Color.Unspecified,
    val v5: Color = Color.Unspecified,
    val v6: Color = Color.Unspecified,
    val v7: Color = Color.Unspecified,
    val v8: Color = Color.Unspecified,
)
