package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Bahama Blue Colors
 */
data class BahamaBlueColors(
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
    val v10: Color = Color.Unspecified,
    val v11: Color = Color.Unspecified,
    val v12: Color = Color.Unspecified,
    val v13: Color = Color.Unspecified,
    val v14: Color = Color.Unspecified,
    val v15: Color = Color.Unspecified,
    val blue5: Color = Color.Unspecified
)
