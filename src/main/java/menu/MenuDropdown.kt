/*
 * Builds a Material 3 dropdown that takes its open state, width, offset, shape and colours from
 * the caller, then fills it with one row per entry; all text shares one colour and all icons share
 * one tint.
 */
package menu

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import app.ui.MenuItem2

/** A dropdown of menu entries, each with its label and optional icon, in the given colours. */
@Composable
fun MenuDropdown(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: List<MenuItem2>,
    containerColor: Color,
    shape: Shape,
    width: Dp,
    textColor: Color,
    iconColor: Color,
    offsetX: Dp,
    offsetY: Dp,
) = DropdownMenu(
    expanded = expanded,
    onDismissRequest = onDismissRequest,
    modifier = Modifier.width(width),
    offset = DpOffset(offsetX, offsetY),
    shape = shape,
    containerColor = containerColor,
) {
    // Rows follow the list's order. Each row takes its own enabled flag and click handler. When
    // icon is null, leadingIcon is null and the row has no icon slot. Icons have no content
    // description, so only the label is read aloud.
    items.forEach { item ->
        DropdownMenuItem(
            text = { Text(item.label, color = textColor) },
            onClick = item.onClick,
            enabled = item.enabled,
            leadingIcon = item.icon?.let { icon -> { Icon(icon, contentDescription = null, modifier = Modifier.size(item.iconSize), tint = iconColor) } },
        )
    }
}
