package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * All five borders default to Color.Unspecified; set them by name to tell them apart.
 */
data class BorderColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val blueV1: Color = Color.Unspecified,
    val disabled: Color = Color.Unspecified,
    val disabledV2: Color = Color.Unspecified
)
