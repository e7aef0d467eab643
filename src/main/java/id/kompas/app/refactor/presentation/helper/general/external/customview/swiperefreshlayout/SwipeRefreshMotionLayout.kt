/*
 * MotionLayout that lets a RecyclerView inside a KompasSwipeRefreshLayout finish scrolling back to
 * its top before a scroll toward the top reaches the motion transition.
 */
package id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.motion.widget.MotionLayout as NestedScrollMotionLayout

class SwipeRefreshMotionLayout(context: Context, attrs: AttributeSet?) : NestedScrollMotionLayout(context, attrs) {
    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // When interaction is disabled, super is never called, so the transition consumes nothing.
        if (isInteractionEnabled()) {
            if (target is KompasSwipeRefreshLayout) {
                val child = target.getChildAt(0)
                if (child is RecyclerView) {
                    val canScrollUp = child.canScrollVertically(-1)
                    // A negative dy scrolls toward the list's top; skipping super leaves consumed
                    // untouched, so the list keeps the whole delta.
                    if (dy < 0 && canScrollUp) {
                        // we don't want to scroll
                    } else {
                        super.onNestedPreScroll(target, dx, dy, consumed, type)
                    }
                } else {
                    super.onNestedPreScroll(target, dx, dy, consumed, type)
                }
            } else {
                super.onNestedPreScroll(target, dx, dy, consumed, type)
            }
        }
    }
}
