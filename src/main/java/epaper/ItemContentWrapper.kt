package epaper

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * A thin wrapper that forwards a LazyList-supplied item lambda to the caller's
 * composable.
 */
class ItemContentWrapper(
    private val content: @Composable () -> Unit,
) {

    @Composable
    fun LazyItemScope.renderWrappedContent() {
        // Content gets no LazyItemScope, so item-scoped modifiers are unavailable to it.
        content()
    }
}
