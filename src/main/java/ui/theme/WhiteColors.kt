package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every slot defaults to Color.Unspecified, so a palette built with no arguments holds only
 * Unspecified. Pass values by name: with twenty-four same-typed slots, positional arguments and
 * destructuring silently shift if a slot is added or reordered.
 */
data class WhiteColors(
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
    val white87: Color = Color.Unspecified,
    val white60: Color = Color.Unspecified,
    val white50: Color = Color.Unspecified,
    val white50V2: Color = Color.Unspecified,
    val white38: Color = Color.Unspecified,
    val white0: Color = Color.Unspecified,
    val white20: Color = Color.Unspecified,
    val white12: Color = Color.Unspecified,
)
