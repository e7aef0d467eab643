/*
 * Shows a generic list as a horizontally scrolling row of chip buttons, with the chip at
 * selectedIndex drawn in the selected colors and font weight. Each chip passes its index and item
 * to the click and long-click callbacks. One remembered list state drives both the row and an
 * effect that scrolls when selectedIndex changes. Scrolling is keyed only on selectedIndex, so
 * changing the items alone does not trigger it.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max
import app.ui.theme.appFontFamily
import widgets.AppButton

/**
 * The label lambda turns each item into chip text, and colors supplies the selected and unselected
 * background, text and border colors.
 */
@Composable
fun <T> ChipBarList(
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    items: List<T>,
    onItemClick: (index: Int, item: T) -> Unit,
    onItemLongClick: (index: Int, item: T) -> Unit = { _, _ -> },
    label: (T) -> String,
    spacing: Dp = 12.dp,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    chipPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
    height: Dp = 37.dp,
    cornerRadius: Dp = 8.dp,
    borderWidth: Dp = 1.dp,
    fontSize: TextUnit = 15.sp,
    fontFamily: FontFamily = appFontFamily,
    selectedFontWeight: FontWeight = FontWeight.Medium,
    unselectedFontWeight: FontWeight = FontWeight.Medium,
    colors: ChipBarColors = ChipBarColors()
) {

    // The row and the scroll effect share this state, so the effect's layout checks and scroll
    // calls act on the row that is drawn.
    val lazyListState = rememberLazyListState()

    // An index missing from visibleItemsInfo (scrolled away or not yet laid out) returns false,
    // and a chip clipped at either viewport edge also counts as not fully visible.
    fun isItemFullyVisible(layoutInfo: LazyListLayoutInfo, index: Int): Boolean {
        val itemInfo = layoutInfo.visibleItemsInfo.find { it.index == index } ?: return false
        val start = itemInfo.offset
        val end = itemInfo.offset + itemInfo.size
        return start >= layoutInfo.viewportStartOffset && end <= layoutInfo.viewportEndOffset
    }

    // Bring the selected chip into view, or scroll to the chip before it when it is already fully visible
    LaunchedEffect(selectedIndex) {
        // An index outside the list, such as -1 or items.size, skips scrolling entirely.
        if (items.isNotEmpty() && selectedIndex in items.indices) {
            if (!isItemFullyVisible(lazyListState.layoutInfo, selectedIndex)) {
                lazyListState.animateScrollToItem(selectedIndex)
            } else {
                // With chip 5 selected and fully shown, this scrolls to chip 4, so one neighbour
                // stays visible before the selection; for index 0, max keeps the target at 0.
                lazyListState.animateScrollToItem(max(selectedIndex - 1, 0))
            }
        }
    }

    LazyRow(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Items have no key, so chips are identified by position.
        itemsIndexed(items) { index, item ->
            val isSelected = index == selectedIndex
            val bgColor = if (isSelected) colors.selectedBg else colors.unselectedBg
            val textColor = if (isSelected) colors.selectedText else colors.unselectedText
            val borderColor = if (isSelected) colors.selectedBorder else colors.unselectedBorder
            val itemModifier = Modifier.height(height)
            // Each chip gets its colors and font weight from its own isSelected check, and
            // borderWidth is passed as its raw dp number.
            AppButton(
                modifier = itemModifier,
                onClick = { onItemClick(index, item) },
                label = label(item),
                onLongClick = { onItemLongClick(index, item) },
                fontSize = fontSize,
                backgroundColor = bgColor,
                textColor = textColor,
                borderColor = borderColor,
                cornerRadius = cornerRadius,
                contentPadding = chipPadding,
                borderWidth = borderWidth.value,
                fontWeight = if (isSelected) selectedFontWeight else unselectedFontWeight,
                fontFamily = fontFamily
            )
        }
    }
}
