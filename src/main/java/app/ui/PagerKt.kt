/*
 * Shows a horizontal pager that reports page changes through a callback and scrolls to a page
 * passed in by the caller. A drag observer, attached through the modifier, decides whether the
 * current page or the target page is reported. Each distinct value goes to PageCollector. When the
 * page argument changes, goToPage cancels any pending scroll and starts an animated one, so the
 * remembered job holds at most one scroll launched here.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui3.nestedScrollDragObserver
import app.ui3.rememberDragObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Composable
fun pager(
    modifier: Modifier = Modifier,
    state: PagerState,
    page: Int = 0,
    onPageChanged: ((Int) -> Unit) = ::ignorePage,
    showPlaceholder: Boolean = true,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    placeholder: @Composable () -> Unit = {},
    pageContent: @Composable PagerScope.(Int) -> Unit
) {
    val dragState = rememberDragObserver()
    val scope = rememberCoroutineScope()
    // Keeps the scroll job across recompositions so a later page request can cancel the earlier
    // one.
    val job = remember { mutableStateOf<Job?>(null) }
    val goTo = { p: Int, a: Boolean -> goToPage(state, scope, job, p, a) }

    // Reports the current page while the drag flag is set, the target page otherwise
    LaunchedEffect(state) {
        // distinctUntilChanged stops repeated reads of the same page from calling onPageChanged
        // again.
        snapshotFlow { if (dragState.state.value)  state.currentPage else state.targetPage }
            .distinctUntilChanged()
            .collect(PageCollector(onPageChanged))
    }

    // Runs again only when page changes; if it already matches currentPage, no scroll starts.
    LaunchedEffect(page) {
        when(page == state.currentPage) {
            true -> {}
            else -> goTo(page, true)
        }
    }

    when(showPlaceholder) { true -> placeholder(); false -> {} }

    HorizontalPager(
        state,
        modifier.nestedScrollDragObserver(dragState),
        contentPadding,
        pageSpacing = pageSpacing,
        verticalAlignment = verticalAlignment,
        pageContent = pageContent
    )
}

/**
 * Default callback that drops the page.
 */
private fun ignorePage(page: Int) {}

// Cancels a running page change and starts a new one
private fun goToPage(
    state: PagerState,
    scope: CoroutineScope,
    job: MutableState<Job?>,
    page: Int,
    animated: Boolean
) = when(page) {
    // Asking for the current page does nothing and leaves a running job alone.
    state.currentPage -> {}
    else -> job.run {
        // The previous scroll is cancelled first so two scrolls never drive the same PagerState at
        // once.
        value?.cancel()
        value = scope.launch {
            when(animated) {
                // An offset of 0f lines the page up at its start.
                true -> state.animateScrollToPage(page, 0f)
                else -> state.scrollToPage(page, 0f)
            }
        }
    }
}
