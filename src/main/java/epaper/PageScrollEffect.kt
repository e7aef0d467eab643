/*
 * Performs a scroll command on a lazy list, either animated or immediate. After a successful
 * scroll it can record the target index and bump a counter in two shared int states.
 */
package epaper

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.scroll.ScrollCommander

class PageScrollEffect(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val pageIndex: MutableIntState,
    private val pageOffset: MutableIntState,
) {

    suspend fun onScrollCommand(event: ScrollCommander.Command) {
        val index = event.index
        val offset = event.offsetPx
        val animate = event.animate
        val isChanging = event.blinkItem

        runCatching {
            if (animate) {
                listState.animateScrollToItem(index, offset)
            } else {
                listState.scrollToItem(index, offset)
            }
        }.onFailure {
            // runCatching also catches coroutine cancellation, so it is rethrown to let the
            // caller's job cancel; other failures are dropped and skip the marking step.
            if (it is CancellationException) throw it
        }.onSuccess {
            // Mark the reached page so its card blinks once more
            if (isChanging) {
                pageIndex.intValue = index
                // Incrementing rather than setting yields a new value even when the same index is
                // reached twice in a row.
                pageOffset.intValue = pageOffset.intValue + 1
            }
        }
    }
}
