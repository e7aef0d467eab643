/*
 * Bundles a primary color and seven numbered variants into one immutable palette value.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Slots that are not passed default to Color.Unspecified.
 */
data class EndeavourColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v4: Color = Color.Unspecified,
    val v5: Color = Color.Unspecified,

    val v6: Color = Color.Unspecified,
    val v7: Color = Color.Unspecified


)
