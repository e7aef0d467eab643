/*
 * Supplies a no-op RowScope slot for top bar parameters that should render nothing.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object TopBarComposables {
    val emptySlot: @Composable RowScope.() -> Unit = {}
}
