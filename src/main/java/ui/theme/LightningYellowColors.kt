/*
 * Holds LightningYellow's primary colour and four yellow variants, each defaulting to
 * Color.Unspecified when omitted.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class LightningYellowColors(
    val primary: Color = Color.Unspecified,
    val yellow1: Color = Color.Unspecified,
    val yellow2: Color = Color.Unspecified,
    val yellow3: Color = Color.Unspecified,
    val yellow4: Color = Color.Unspecified
)
