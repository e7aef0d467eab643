/*
 * Groups the main toolbar's background, text and title colors with the nested colors for its
 * popup.
 */
package com.pspdfkit.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class MainToolbarColors(
    val backgroundColor: Color,
    val textColor: Color,
    val popup: ToolbarPopupColors,
    val titleTextColor: Color,
)
