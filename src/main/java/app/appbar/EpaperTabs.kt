package app.appbar

import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/** Colours of a tab row: its background, the selected and other tabs' text, and the indicator. */
@Immutable
data class TabColors(
    val container: Color,
    val selected: Color,
    val unselected: Color,
    val indicator: Color,
) {
    companion object {
        /** The app theme's colours: primary text for the selected tab, secondary for the rest. */
        @Composable
        fun defaults(): TabColors {
            val colors = LocalAppColors.current
            return TabColors(
                container = Color.Transparent,
                selected = colors.textPrimary,
                unselected = colors.textSecondary,
                indicator = colors.colorPrimary,
            )
        }
    }
}

/**
 * A scrollable row with one tab per item, named by [label]; a tap reports the tab's index and
 * item. The tab at [selectedIndex] is marked.
 */
@Composable
fun <T> EpaperTabs(
    tabs: List<T>,
    selectedIndex: Int,
    onTabClick: (Int, T) -> Unit,
    label: (T) -> String,
    modifier: Modifier = Modifier,
    colors: TabColors = TabColors.defaults(),
) {
    if (tabs.isEmpty()) return
    val index = selectedIndex.coerceIn(0, tabs.lastIndex)
    PrimaryScrollableTabRow(
        selectedTabIndex = index,
        modifier = modifier,
        containerColor = colors.container,
        edgePadding = 16.dp,
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(index, matchContentSize = true),
                color = colors.indicator,
            )
        },
        divider = {},
    ) {
        tabs.forEachIndexed { position, tab ->
            Tab(
                selected = position == index,
                onClick = { onTabClick(position, tab) },
                selectedContentColor = colors.selected,
                unselectedContentColor = colors.unselected,
                text = { Text(label(tab)) },
            )
        }
    }
}
