/*
 * Describes one menu entry: a label, a click action, an enabled flag, optional leading and
 * trailing painters, and an icon size defaulting to 18dp; the internal constructor limits creation
 * to this module.
 */
package app.ui

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class MenuItem2 internal constructor(
    val label: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val icon: Painter? = null,
    val trailingIcon: Painter? = null,
    val iconSize: Dp = 18.dp
) {
    override fun toString(): String =
        "KompasMenuItem(label=$label, onClick=$onClick, enabled=$enabled, icon=$icon, trailingIcon=$trailingIcon, iconSize=$iconSize)"
}
