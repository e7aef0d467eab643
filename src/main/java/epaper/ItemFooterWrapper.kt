/*
 * Holds a composable footer and emits it unchanged inside a lazy list item scope.
 */
package epaper

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemFooterWrapper(
    private val content: @Composable () -> Unit
) {

    @Composable
    fun LazyItemScope.renderItemFooter() {
        content()
    }
}
