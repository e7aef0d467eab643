/*
 * Pairs primary with v2; copy() swaps one slot and keeps the other.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class WildSandColors(
    val primary: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
)
