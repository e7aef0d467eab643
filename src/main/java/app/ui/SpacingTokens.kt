/*
 * Holds rich-text spacing distances in Dp, each with a default.
 */
package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class SpacingTokens(
    val plainParagraphSpacing: Dp = Dp.Unspecified,
    val paragraphSpacing: Dp = 12.dp,
    val listItemSpacing: Dp = 6.dp,
    val listIndentPerLevel: Dp = 16.dp
)
