/*
 * Renders headline items either through recyclerColumn or LoadMoreLazyColumn, depending on
 * useRecyclerView, with a subscription banner that slides over the bottom edge. Each item is
 * wrapped in DebugBannerText around the caller's content. Both list paths send the first and last
 * visible index to the same sectionViewed lambda. The lazy path does this through a
 * LaunchedEffect, and the recycler path through onRangesChanged. That lambda hands the range to
 * onSectionViewed, which reports sections to sectionViewedCallback and uses two remembered states
 * to skip pairs already reported on the previous call.
 */
package app.compose.molecules

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.DebugBannerText
import app.ui.recyclerColumn
import app.util.CollectionUtils
import logging.Logger
import headline2.HeadlineItem

/**
 * The suppression covers reading listState.layoutInfo during composition as the LaunchedEffect
 * key, which makes this function recompose whenever the visible items change.
 */
@SuppressLint("FrequentlyChangingValue")
@Composable
fun HeadlineLazyColumn(
    modifier: Modifier = Modifier,
    data: List<HeadlineItem>,
    bannerType: Int,
    hasMore: Boolean = false,
    showSubscriptionBanner: Boolean = false,
    isSubscribed: Boolean = false,
    useRecyclerView: Boolean = false,
    onSubscriptionClick: (String) -> Unit = { },
    spacing: Dp = 8.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    prefetchDistance: Int = 4,
    onLoadMore: () -> Unit = { },
    isRefreshing: Boolean = false,
    listState: LazyListState = rememberLazyListState(),
    onRetry: () -> Unit = { },
    sectionViewedCallback: (String, Int) -> Unit = { _, _ -> },
    content: @Composable (item: HeadlineItem, index: Int) -> Unit,
) {
    // Holds "section-index" keys from the most recent report only, since onSectionViewed replaces
    // rather than appends. It has no remember key, so it survives changes to data.
    val seenKeys = remember { mutableStateOf(emptyList<String>()) }
    val viewedSections = remember { mutableStateOf(emptyList<String>()) }

    // Keyed on data and the callback so the lambda always works on the current list; the same
    // instance is passed to recyclerColumn, so both paths share the dedup state.
    val sectionViewed = remember(data, sectionViewedCallback) {
        { index: Int, lastIndex: Int ->
            onSectionViewed(data, sectionViewedCallback, seenKeys, viewedSections, index, lastIndex)
            Unit
        }
    }

    // Restarts each time the visible item list changes, reporting the new range.
    LaunchedEffect(listState.layoutInfo.visibleItemsInfo) {
        // In recycler mode, ranges arrive through onRangesChanged instead, so nothing is reported
        // here.
        if (!useRecyclerView) {
            // An empty visible list yields the range 0..0, which still reports item 0's section
            // when data is non-empty.
            val index = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
            val lastIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

            sectionViewed(index, lastIndex)
        }
    }

    val wrappedContent: @Composable (HeadlineItem, Int) -> Unit = { item, index ->
        DebugBannerText(text = item.title) {
            content(item, index)
        }
    }

    // The Box lets the banner overlay the list; the caller's modifier goes to the list, not to
    // this Box.
    Box(modifier = Modifier.fillMaxWidth()) {
        if (useRecyclerView) {
            recyclerColumn(
                modifier = modifier,
                data,
                isRefreshing = isRefreshing,
                hasMore = hasMore,
                onRetry = onRetry,
                contentPadding = contentPadding,
                spacing = spacing,
                sameItem = { old, new -> old.key == new.key },
                areItemsTheSame = { old, new -> old == new },
                prefetchDistance = prefetchDistance,
                onLoadMore = onLoadMore,
                updateExtra = { },
                onRangesChanged = sectionViewed
            ) { item, index ->
                wrappedContent(item, index)
            }
        } else {
            LoadMoreLazyColumn(
                modifier = modifier,
                state = listState,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalAlignment = Alignment.CenterHorizontally,
                hasMore = hasMore,
                onRetry = onRetry,
                prefetchDistance = prefetchDistance,
                isRefreshing = isRefreshing,
                onReachBottom = onLoadMore,
                builder = {
                    itemsIndexed(
                        data,
                        key = { _, item -> item.key },
                        contentType = { _, item -> item.contentType }
                    ) { index, item ->
                        wrappedContent(item, index)
                    }
                }
            )
        }

        // The offset lambda returns the full width, so the banner slides in from the right edge
        // and leaves toward it over 150 ms.
        AnimatedVisibility(
            visible = showSubscriptionBanner,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInHorizontally(animationSpec = tween(150)) { it },
            exit = slideOutHorizontally(animationSpec = tween(150)) { it }
        ) {
            SubscriptionBanner(
                modifier = Modifier.align(Alignment.BottomCenter),
                bannerType = bannerType,
                isSubscribed = isSubscribed,
                onButtonClick = {
                    onSubscriptionClick("subsFromAkun")
                }
            )
        }
    }
}

/**
 * Reports the sections visible between [start] and [end], skipping section/position pairs
 * already reported by the previous call.
 */
private fun onSectionViewed(
    data: List<HeadlineItem>,
    sectionViewed: (String, Int) -> Unit,
    seenKeys: MutableState<List<String>>,
    viewedSections: MutableState<List<String>>,
    start: Int,
    end: Int
) {
    Logger.log("HeadlineLazyColumn::onSectionViewed: index: $start - $end")
    // Returning here leaves both states untouched, so the previous report still counts for dedup.
    if (data.isEmpty()) return
    
    // Clamps the range to data, for example start -1 and end 10 with 5 items becomes 0..4, while
    // 6..8 with 5 items gives 6 > 4 and reports nothing.
    val safeStart = start.coerceAtLeast(0)
    val safeEnd = end.coerceAtMost(data.lastIndex)
    if (safeStart > safeEnd) return

    // Produces section and index pairs for the range, then drops pairs with a null or blank
    // section.
    val items = CollectionUtils.distinctIndexed(
        data,
        safeStart, safeEnd,
        selector = HeadlineItem::section,
        distinctIfNot = true,
        distinctPredicate = { it != "Section Berita Utama" }
    )
        .filter { !it.first.isNullOrBlank() }

    val sections = items.map { it.first }
    Logger.log("HeadlineLazyColumn::onSectionViewed: sections: $sections")
    
    // The cast is safe because the filter above removed null sections.
    val nextViewedSections = items.map { it.first as String }
    val nextSeenKeys = items.map { "${it.first}-${it.second}" }

    items.forEach {
        val (section, index) = it
        val seenKey = "${it.first}-${it.second}"
        when {
            // Worked case: the previous keys are A-0 and B-3, and the new pairs are (A,0), (B,3)
            // and (C,6). Only C is reported.
            seenKey in seenKeys.value -> {
                Logger.log("HeadlineLazyColumn::onSectionViewed: skip: $section | $index")
            }

            // This section is also skipped when it was seen anywhere in the previous range, even
            // at a different index.
            section == "Section Berita Utama" && section in viewedSections.value -> {
                Logger.log("HeadlineLazyColumn::onSectionViewed: skip: $section | $index")
            }

            else -> {
                Logger.log("HeadlineLazyColumn::onSectionViewed: $section | $index")
                sectionViewed(section, index)
            }
        }
    }

    // State is replaced by the current range, so a section that scrolls out and back in is
    // reported again.
    viewedSections.value = nextViewedSections
    seenKeys.value = nextSeenKeys
}
