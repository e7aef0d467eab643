/*
 * Adds a fixed right-hand gap to every item of a RecyclerView, including the last.
 */
package app.search.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // spacing is in pixels, since Rect item offsets are pixel values.
        outRect.right = spacing
    }
}
