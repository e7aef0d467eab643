/*
 * Holds Alto's primary colour and ten numbered variants, which ThemeColors fills in for the
 * palette.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every field defaults to Color.Unspecified, so any variant a caller leaves out stays unset.
 */
data class AltoColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v4: Color = Color.Unspecified,
    val v5: Color = Color.Unspecified,
    val v6: Color = Color.Unspecified,
    val v7: Color = Color.Unspecified,
    val v8: Color = Color.Unspecified,
    val v9: Color = Color.Unspecified,
    val v10: Color = Color.Unspecified
)
