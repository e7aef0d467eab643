package id.kompas.app.refactor.presentation.helper.general.external.customview.linearlayout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager for lists whose adapter data changes while a layout is under way: it runs
 * no predictive item animations, which read positions from the data as it was before the change.
 */
class LinearLayoutManagerWrapper(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun supportsPredictiveItemAnimations(): Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // An inconsistent adapter (items changed without a matching notify) is laid out again on
        // the next pass instead of crashing this one.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            requestLayout()
        }
    }
}
