package app.ui3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Adds [items] to this grid, giving each item the span returned by [span] (default `1`, clamped to
 * `1..cols`).
 *
 * Each item receives a padding modifier built from [itemPadding]: top and bottom always apply, while
 * start and end apply only when the item touches the start or end edge of its row. When [enabled] is
 * true, items spanning the whole row get no padding. Items are keyed by [key], or by their position
 * when no [key] is given.
 */
internal fun <T> LazyGridScope.gridItems(
    items: List<T>,
    cols: Int,
    itemPadding: PaddingValues = PaddingValues(),
    enabled: Boolean = false,
    key: ((T) -> Any)? = null,
    span: (index: Int, value: T) -> Int = { _, _ -> 1 },
    content: @Composable LazyGridItemScope.(index: Int, value: T, padding: Modifier) -> Unit,
) {
    val count = items.size
    // Spans are resolved once and clamped to 1..cols. A cols below 1 makes coerceIn throw.
    val resolvedSpans = IntArray(count) { span(it, items[it]).coerceIn(1, cols) }
    // Edges use the same clamped spans, so the padding matches where the grid places each item.
    val edges = computeEdgePads(count, cols) { i -> resolvedSpans[i] }

    // Pair each item with its position so the key, span and content lambdas can look up the
    // precomputed spans and edges.
    val indexed = List(count) { Indexed(index = it, value = items[it]) }

    // Falls back to the position when no key is given. Lazy grid keys must be unique.
    items(
        items = indexed,
        key = { w -> key?.invoke(w.value) ?: w.index },
        span = { w -> GridItemSpan(currentLineSpan = resolvedSpans[w.index]) },
        itemContent = { w ->
            val layoutDirection = LocalLayoutDirection.current
            val index = w.index
            val value = w.value
            val isFullWidth = resolvedSpans[index] == cols
            val segEdge = edges[index]

            val shouldSkip = enabled && isFullWidth

            val itemModifier = if (shouldSkip) {
                // A full-width item gets no padding at all, including top and bottom.
                Modifier
            } else {
                // Start and end padding apply only at row edges, so gaps between neighbours are
                // not padded. The layout direction maps start and end correctly in RTL.
                Modifier.padding(
                    start = if (segEdge.start) itemPadding.calculateStartPadding(layoutDirection) else 0.dp,
                    top = itemPadding.calculateTopPadding(),
                    end = if (segEdge.end) itemPadding.calculateEndPadding(layoutDirection) else 0.dp,
                    bottom = itemPadding.calculateBottomPadding(),
                )
            }

            content(index, value, itemModifier)
        },
    )
}

/** Start/end edge flags for each item, wrapping to a new row the way the grid places items. */
internal fun computeEdgePads(
    count: Int,
    cols: Int,
    spanOf: (Int) -> Int,
): List<EdgePad> {
    // Fails with IllegalArgumentException when cols is zero or negative.
    require(cols >= 1)
    val segments = ArrayList<EdgePad>(count)

    var col = 0
    for (i in 0 until count) {
        // Clamped again because spanOf may return any value.
        val span = spanOf(i).coerceIn(1, cols)
        // Wrap to a new row when the item would overflow the current one. A full-width
        // (`span == cols`) item therefore starts at column 0, so `start` is true.
        if (col + span > cols) {
            col = 0
        }

        segments +=
            EdgePad(
                start = col == 0,
                end = col + span == cols,
            )

        // The modulo resets col to 0 once a row is filled exactly. With cols = 3 and spans
        // 1,2,2,1, the (start,end) pairs are (t,f),(f,t),(t,f),(f,t). With spans 2,2, the second
        // item wraps and gets (t,f).
        col = (col + span) % cols
    }

    return segments
}

/**
 * Carries the item's position so lookups into the precomputed arrays work.
 */
private data class Indexed<T>(val index: Int, val value: T)
