/*
 * Holds a primary color and one variant, v1.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Both default to Color.Unspecified.
 */
data class SaffronColors(
    val primary: Color      = Color.Unspecified,
    val v1      : Color     = Color.Unspecified
)
