/*
 * Holds the single background color used for a toolbar popup.
 */
package com.pspdfkit.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ToolbarPopupColors(
    val backgroundColor: Color,
)
