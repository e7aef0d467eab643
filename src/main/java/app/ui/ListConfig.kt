/*
 * Holds spacing and padding settings for a list, both defaulting to zero dp.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ListConfig(
    val itemSpacing: Dp = 0.dp,
    val contentPadding: PaddingValues = PaddingValues(
        0.dp
    )
) {
    /**
     * Replaces the generated toString so the printed label reads KompasListConfig.
     */
    override fun toString(): String =
        "KompasListConfig(itemSpacing=$itemSpacing, contentPadding=$contentPadding)"
}
