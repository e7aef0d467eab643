/*
 * Holds per-edge insets in Dp, each defaulting to zero.
 */
package app.util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class InsetsDp(
    val left: Dp = 0.dp,
    val top: Dp = 0.dp,
    val right: Dp = 0.dp,
    val bottom: Dp = 0.dp
)
