/*
 * Holds seven Compose colors, each defaulting to Color.Unspecified until set; as a data class it
 * gets equals and copy.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class GalleryColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified,
    val v3: Color = Color.Unspecified,
    val v4: Color = Color.Unspecified,
    val v5: Color = Color.Unspecified,
    val v6: Color = Color.Unspecified
)
