/*
 * A touch-catching overlay that reports each touch-down through onTouchDown. When dismissOnTouch
 * is true, it also fades itself out over 300 ms, becomes GONE and then calls onDismiss.
 */
package id.kompas.app.refactor.presentation.view.component.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var onDismiss: (() -> Unit)? = null
    var onTouchDown: (() -> Unit)? = null
    var dismissOnTouch: Boolean = false

    init {
        isClickable = true
        isFocusable = true
    }

    private fun fadeOutAndDismiss() {
        if (!dismissOnTouch) return
        animate().alpha(0f).setDuration(300L).withEndAction {
            visibility = GONE
            onDismiss?.invoke()
        }.start()
    }


    /**
     * Acts on ACTION_DOWN before normal dispatch, so the callbacks fire whatever the rest of
     * dispatch does with the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            fadeOutAndDismiss()
            onTouchDown?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }
}
