package app.ui.scroll

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Measures the total height of the RecyclerView's content.
 *
 * @return total height of the content
 */
fun RecyclerView.measureContentHeight(): Int =
    measureAdapterHeight()

/**
 * Measures the height of an adapter by calculating the total height of all its items.
 *
 * @return total height of the adapter
 */
fun RecyclerView.measureAdapterHeight(): Int {
    // Returns 0 without an adapter, or when the layout manager is not a LinearLayoutManager.
    val isAdapter = adapter ?: return 0
    val adapterManager = layoutManager as? LinearLayoutManager ?: return 0
    val chapterCount = isAdapter.itemCount

    // Creates and binds a fresh view holder for every item on each call, so cost grows with
    // itemCount. Margins and decorations are not counted.
    return (0..<chapterCount).sumOf { position ->
        isAdapter
            .createViewHolder(this, isAdapter.getItemViewType(position))
            .apply { isAdapter.onBindViewHolder(this, position) }
            .apply {
                // Width is capped at this RecyclerView's current width, which is 0 before layout.
                // Height is unspecified, so each item reports its full natural height.
                itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
            .let {
                "RecyclerViewHeight: holder: | ${it.itemView.measuredHeight} | $position | ${it.itemView.top}"
                    .also(::println)
                // Every item's height is also printed to standard output.
                it.itemView.measuredHeight
            }
    }
}

/**
 * Smoothly scrolls the RecyclerView to a specific position with optional velocity adjustment,
 * snap-to-start behavior, and view offset.
 *
 * @param position The position to scroll to
 * @param velocity Scroll velocity (0.0 - 1.0, where 1.0 is fastest)
 * @param snapToStart Whether to snap the target view to the start of the viewport
 * @param offset Additional offset from the start in pixels
 */
fun RecyclerView.smoothScrollToPosition(
    position: Int,
    velocity: Float = 0.95f,
    snapToStart: Boolean = false,
    offset: Int = 0
) {
    // Does nothing if no layout manager is set.
    context.run {
        SnapToStartScroller(this, velocity, snapToStart, offset)
            .apply { targetPosition = position }
            .let { smoothScroller -> layoutManager?.startSmoothScroll(smoothScroller) }
    }
}
