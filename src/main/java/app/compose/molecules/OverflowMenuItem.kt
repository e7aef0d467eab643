/*
 * Mutable holder for one menu entry: label, optional icon and size, enabled flag and click action.
 */
package app.compose.molecules

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.painter.Painter

data class OverflowMenuItem(
    var label: String,
    var icon: Painter?,
    var iconSize: Dp,
    var enabled: Boolean,
    var onClick: () -> Unit,
)
