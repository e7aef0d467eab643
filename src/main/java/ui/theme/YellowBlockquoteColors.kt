/*
 * Holds YellowBlockquote's primary colour and its v2 variant; both default to Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class YellowBlockquoteColors(
    val primary: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified
)
