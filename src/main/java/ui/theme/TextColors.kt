/*
 * Collects twelve text colors into one immutable value: primary, error, success, info, button and
 * numbered slots.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Slots left out stay Color.Unspecified, and copy() swaps individual entries without rebuilding
 * the rest.
 */
data class TextColors(
    val primary: Color = Color.Unspecified,
    val error: Color = Color.Unspecified,
    val errorV2: Color = Color.Unspecified,
    val success: Color = Color.Unspecified,
    val successV2: Color = Color.Unspecified,
    val info: Color = Color.Unspecified,
    val primaryButton: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v11: Color = Color.Unspecified,
    val v12: Color = Color.Unspecified,
    val v13: Color = Color.Unspecified,
)
