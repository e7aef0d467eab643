/*
 * A LinearLayoutManager with item prefetch enabled, whose scroll permission in each axis callers
 * can force.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollManagerLinearLayoutManager(
    context: Context,
) : LinearLayoutManager(context) {

    init {
        isItemPrefetchEnabled = true
        initialPrefetchItemCount = 10
    }

    /**
     * null keeps LinearLayoutManager's own answer; false on a vertical list stops it scrolling
     * vertically.
     */
    var verticalScrollOverride: Boolean? = null
    var horizontalScrollOverride: Boolean? = null

    override fun canScrollHorizontally(): Boolean {
        return horizontalScrollOverride ?: super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return verticalScrollOverride ?: super.canScrollVertically()
    }

}
