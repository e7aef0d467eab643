/*
 * Places a toolbar above content in a clipped column, and a nested-scroll connection moves the
 * toolbar by a pixel offset between minus its height and zero before the content scrolls. Each
 * layout pass writes the toolbar's measured height back into heightPx, and the offset shortens the
 * space the toolbar takes. A CollapsingAppBarState built on each composition gives the toolbar its
 * height, offset, collapse progress and whether the list has moved past its start.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * A toolbar above scrolling content. When collapsible, scrolling the content down first slides the
 * toolbar up out of view, and scrolling up brings it back before the content moves.
 */
@Composable
fun CollapsingAppBar(
    state: LazyGridState,
    toolbarHeight: Dp? = null,
    collapsible: Boolean = true,
    toolbar: @Composable (CollapsingAppBarState) -> Unit,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // Starts from toolbarHeight, or 0 when none is given, and is replaced by the measured height
    // on layout; while it is 0, the clamp keeps the offset at zero.
    var heightPx by remember { mutableFloatStateOf(with(density) { toolbarHeight?.toPx() ?: 0f }) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    val connection = remember(collapsible) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (!collapsible) return Offset.Zero
                val old = offsetY
                // Clamps and reports only what it used. With a 56px toolbar at offset 0, a scroll
                // of y = -20 moves to -20 and consumes -20. A further -50 stops at -56 and
                // consumes only -36, leaving the rest to the list.
                offsetY = (offsetY + available.y).coerceIn(-heightPx, 0f)
                return Offset(0f, offsetY - old)
            }
        }
    }
    val scrollY = state.firstVisibleItemScrollOffset + if (state.firstVisibleItemIndex > 0) heightPx else 0f
    val barState = CollapsingAppBarState(
        heightPx = heightPx,
        height = toolbarHeight ?: with(density) { heightPx.toDp() },
        offsetY = offsetY,
        progress = if (heightPx > 0f) -offsetY / heightPx else 0f,
        lifted = scrollY > 0f,
        scrollY = scrollY,
    )
    Column(Modifier.nestedScroll(connection).clipToBounds()) {
        // The toolbar is measured whole, then laid out shortened by the collapsed part.
        Box(Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            heightPx = placeable.height.toFloat()
            // With a 56px toolbar and offset -20, the box takes 36px and places the toolbar 20px
            // up; clipToBounds on the column hides the part above.
            val shown = (placeable.height + offsetY.roundToInt()).coerceAtLeast(0)
            layout(placeable.width, shown) { placeable.place(0, offsetY.roundToInt()) }
        }) {
            toolbar(barState)
        }
        Box(Modifier.weight(1f)) { content() }
    }
}
