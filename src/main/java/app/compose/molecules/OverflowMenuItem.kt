package app.compose.molecules

import androidx.compose.ui.unit.Dp
import o2.b_2

/**
 * Every field is var, so mutating an item changes its equals and hashCode.
 */
data class OverflowMenuItem(
    var label: String,
    var icon: b_2?,
    var iconSize: Dp,
    var enabled: Boolean,
    var onClick: () -> Unit,
)
