package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Any slot not passed stays Color.Unspecified; equality compares all six.
 */
data class IronColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v4: Color = Color.Unspecified,
    val v5: Color = Color.Unspecified,
)
