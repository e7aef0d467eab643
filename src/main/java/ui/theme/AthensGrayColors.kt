/*
 * Pairs AthensGray's primary colour with one variant; any omitted field stays Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class AthensGrayColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified
)
