/*
 * Keeps a Compose tab row and a ViewPager2 in step in both directions. A page-change callback on
 * the pager copies each new page into Compose state and fires the select and unselect callbacks. A
 * tab tap writes the pager's currentItem, and that change comes back through the same callback. A
 * one-shot effect jumps to initialIndex while the pager is still on page zero, and the row draws
 * the pager page clamped into the tab list.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.viewpager2.widget.ViewPager2

/**
 * The tab row of a ViewPager2: it follows the pager's page, and a tap moves the pager (a tap on
 * the current tab reports a reselect). [initialIndex] is applied once, when the pager still shows
 * its first page. With [showIndicator], the [pinnedTabs] carry a dot. [tag] is the row's test tag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScrollableTabsPager(
    viewPager: ViewPager2,
    tabs: List<String>,
    modifier: Modifier = Modifier,
    tag: String = "",
    pinnedTabs: List<String> = emptyList(),
    initialIndex: Int = 0,
    showIndicator: Boolean = false,
    tabWidthMode: TabWidthMode = TabWidthMode.Scrollable,
    onPageSelected: (Int) -> Unit = {},
    onPageUnselected: (Int) -> Unit = {},
    onPageReselected: (Int) -> Unit = {},
    onTabSelected: (Int, String) -> Unit = { _, _ -> },
    trailingContent: (@Composable (RowScope, Boolean, Dp) -> Unit)? = null,
) {
    // Keyed on the pager, so passing a different ViewPager2 restarts this state from that pager's
    // current page.
    var selected by remember(viewPager) { mutableIntStateOf(viewPager.currentItem) }
    // The callback is registered once per pager, so these wrappers let it call the newest lambdas
    // rather than those from the first composition.
    val selectedCallback by rememberUpdatedState(onPageSelected)
    val unselectedCallback by rememberUpdatedState(onPageUnselected)

    // Unregistering on dispose, or when the pager key changes, stops a discarded composition from
    // still receiving page changes.
    DisposableEffect(viewPager) {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The old page is read before the write so unselect gets it. Moving from page 1 to
                // 3 calls unselect(1), then select(3). A repeat of page 3 calls only select(3).
                val previous = selected
                selected = position
                if (previous != position) unselectedCallback(previous)
                selectedCallback(position)
            }
        }
        viewPager.registerOnPageChangeCallback(callback)
        onDispose { viewPager.unregisterOnPageChangeCallback(callback) }
    }

    // Keyed on tabs.size so it runs again when tabs arrive later. With initialIndex 2, an empty
    // list is skipped, and a list of 5 jumps to page 2 without animation. The currentItem check
    // leaves alone a pager already off page zero.
    LaunchedEffect(viewPager, tabs.size) {
        if (initialIndex in tabs.indices && initialIndex != 0 && viewPager.currentItem == 0) {
            viewPager.setCurrentItem(initialIndex, false)
        }
    }

    // The effects sit above this return, so the callback stays registered while the list is empty.
    // Returning here also keeps coerceIn below from getting an upper bound of -1.
    if (tabs.isEmpty()) return
    // The pager can be on a page past the list's end; page 5 with 3 tabs clamps to 2.
    val index = selected.coerceIn(0, tabs.lastIndex)
    val tabItems: @Composable () -> Unit = {
        tabs.forEachIndexed { position, title ->
            Tab(
                selected = position == index,
                onClick = {
                    if (position == index) {
                        // Tapping the current tab leaves the pager where it is. onTabSelected
                        // still fires after either branch.
                        onPageReselected(position)
                    } else {
                        // The pager's page callback, not this click, updates selected and fires
                        // the select and unselect callbacks.
                        viewPager.currentItem = position
                    }
                    onTabSelected(position, title)
                },
                text = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = title)
                        // Matched by title text, so every tab that shares a pinned title gets the
                        // dot.
                        if (showIndicator && title in pinnedTabs) {
                            Box(
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .size(6.dp)
                                    .background(Color.Red, CircleShape)
                            )
                        }
                    }
                },
            )
        }
    }
    Row(
        modifier = modifier.fillMaxWidth().testTag(tag),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed splits the width among the tabs. In both branches, weight(1f) leaves the rest of
        // the row for trailingContent.
        if (tabWidthMode == TabWidthMode.Fixed) {
            PrimaryTabRow(selectedTabIndex = index, modifier = Modifier.weight(1f)) { tabItems() }
        } else {
            PrimaryScrollableTabRow(
                selectedTabIndex = index,
                modifier = Modifier.weight(1f),
                edgePadding = 8.dp,
            ) { tabItems() }
        }
        // Receives the row scope, the showIndicator flag and a fixed 48 dp value.
        trailingContent?.invoke(this, showIndicator, 48.dp)
    }
}
