/*
 * Bundles sixteen Compose colors into one immutable value with structural equality, so two
 * instances holding the same colors compare equal.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every parameter defaults to Color.Unspecified, so callers set only the colors they need and
 * copy() can replace single entries.
 */
data class SilverColors(
    val primary: Color = Color.Unspecified,
    val silver0: Color = Color.Unspecified,
    val silver6: Color = Color.Unspecified,
    val silver13: Color = Color.Unspecified,
    val silver19: Color = Color.Unspecified,
    val silver31: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v4: Color = Color.Unspecified,
    val silver0V1: Color = Color.Unspecified,
    val silver6V1: Color = Color.Unspecified,
    val silver13V1: Color = Color.Unspecified,
    val silver19V1: Color = Color.Unspecified,
    val silver31V1: Color = Color.Unspecified,
    val silver0V2: Color = Color.Unspecified,
)
