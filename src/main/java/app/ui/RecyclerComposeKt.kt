/*
 * Shows a list of items through an Android recycler view hosted inside Compose. Spacing and
 * padding are first turned from Dp into whole pixels. The factory builds the view once and hands
 * it the items, item callbacks, listeners and padding. The update block passes the same values
 * again, so later changes in the composable's arguments reach the existing view. While refreshing
 * is true the loading row is shown, and a separate effect calls onRefresh.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun <T : Any> RecyclerColumnCompose(
    modifier: Modifier = Modifier,
    data: List<T>,
    key: (T) -> Int = { 0 },
    contentType: ((T) -> Any?)? = null,
    loading: Boolean = true,
    refreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(),
    spacing: Dp = 8.dp,
    areItemsSame: (T, T) -> Boolean,
    areContentsSame: (T, T) -> Boolean,
    diffOptions: ViewCompositionStrategy = ViewCompositionStrategy.Default,
    loadMoreThreshold: Int = 3,
    onLoadMore: (() -> Unit)? = null,
    stateListener: ((ScrollState) -> Unit)? = null,
    scrollDirectionListener: ((ScrollDirection) -> Unit)? = null,
    onVisibleItemsChanged: ((firstVisible: Int, lastVisible: Int) -> Unit)? = null,
    content: @Composable (T, Int) -> Unit
) {
    // Density turns Dp into pixels, and roundToPx rounds the result; for example, the default 8.dp
    // at density 2.0 gives 16 px.
    val density = LocalDensity.current
    val layoutDir = LocalLayoutDirection.current

    // Spacing and padding in pixels; the horizontal padding follows the layout direction
    val spacingPx = with(density) { spacing.roundToPx() }
    val paddingLeftPx = with(density) { contentPadding.calculateStartPadding(layoutDir).roundToPx() }
    val paddingRightPx = with(density) { contentPadding.calculateEndPadding(layoutDir).roundToPx() }
    // Top and bottom padding do not depend on layout direction, so they are converted directly.
    val paddingTopPx = with(density) { contentPadding.calculateTopPadding().roundToPx() }
    val paddingBottomPx = with(density) { contentPadding.calculateBottomPadding().roundToPx() }

    // The factory runs once to create the view, while update runs after it and again when its
    // inputs change, which is why both blocks set the same values.
    AndroidView<ComposeRecyclerView<T>>(
        modifier = modifier,
        factory = { ctx ->
            ComposeRecyclerView<T>(ctx).apply {
                // With the default key, every item reports key 0.
                submitItems(
                    data = data,
                    getViewType = { contentType?.invoke(it)?.hashCode() ?: 0 },
                    onKey = key,
                    areItemsSame = areItemsSame,
                    areContentsSame = areContentsSame,
                    composeStrategy = diffOptions,
                    content = content
                )
                // The view receives spacing in pixels, not Dp.
                setSpacing(spacingPx)
                setLoading(loading)
                // The threshold, 3 by default, is passed along with onLoadMore even when
                // onLoadMore is null.
                setLoadMoreListener(loadMoreThreshold, onLoadMore)
                setStateListener(stateListener)
                setScrollDirectionListener(scrollDirectionListener)
                // With clipToPadding off, items can draw inside the padding area as they scroll
                // instead of being cut off at its edge.
                clipToPadding = false

                // View padding is given as left, top, right, bottom, so the pixel values must stay
                // in this order.
                setPadding(
                    paddingLeftPx,
                    paddingTopPx,
                    paddingRightPx,
                    paddingBottomPx
                )

                setVisibleItemsListener(onVisibleItemsChanged)
            }
        },
        update = { recyclerView ->
            recyclerView.submitItems(
                data = data,
                getViewType = { contentType?.invoke(it)?.hashCode() ?: 0 },
                onKey = key,
                areItemsSame = areItemsSame,
                areContentsSame = areContentsSame,
                composeStrategy = diffOptions,
                content = content
            )

            recyclerView.setLoading(loading)
            recyclerView.setLoadMoreListener(loadMoreThreshold, onLoadMore)

            recyclerView.setStateListener(stateListener)
            recyclerView.setScrollDirectionListener(scrollDirectionListener)

            recyclerView.setSpacing(spacingPx)

            recyclerView.clipToPadding = false
            recyclerView.setPadding(
                paddingLeftPx,
                paddingTopPx,
                paddingRightPx,
                paddingBottomPx
            )

            if (refreshing) {
                // The loading row is shown on every update pass while refreshing stays true.
                recyclerView.showLoading()
            }

            recyclerView.setVisibleItemsListener(onVisibleItemsChanged)
        }
    )

    // onRefresh runs once each time refreshing turns true, after the loading row is shown.
    LaunchedEffect(refreshing) {
        // When refreshing turns false, the effect restarts but calls nothing, so the next switch
        // back to true calls onRefresh again.
        if (refreshing) onRefresh()
    }
}
