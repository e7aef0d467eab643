package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Black Colors
 */
data class BlackColors(
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val black87: Color = Color.Unspecified,
    val black45: Color = Color.Unspecified,
    val black0V2: Color = Color.Unspecified,
    val black50: Color = Color.Unspecified,
    val black50V2: Color = Color.Unspecified,
    val black60: Color = Color.Unspecified,
    val black60V1: Color = Color.Unspecified,
    val black80V1: Color = Color.Unspecified,
    val black29: Color = Color.Unspecified
)
