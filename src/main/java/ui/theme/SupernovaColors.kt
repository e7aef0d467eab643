/*
 * Holds a primary color and one variant, both defaulting to Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class SupernovaColors(
    val primary: Color = Color.Unspecified,

    val v1: Color = Color.Unspecified,
)
