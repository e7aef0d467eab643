/*
 * Holds primary and four variant colors; unpassed slots stay Color.Unspecified, and equality
 * compares all five.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class AlizarinCrimsonColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v4: Color = Color.Unspecified,

    )
