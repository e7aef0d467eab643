/*
 * Holds AzureRadiance's primary colour and two variants, each defaulting to Color.Unspecified.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class AzureRadianceColors(
    val primary: Color = Color.Unspecified,
    val v1: Color = Color.Unspecified,
    val v2: Color = Color.Unspecified
)
