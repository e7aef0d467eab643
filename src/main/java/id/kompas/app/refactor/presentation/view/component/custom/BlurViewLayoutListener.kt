package id.kompas.app.refactor.presentation.view.component.custom

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

// Runs the callback once after the next layout pass, then unregisters itself.
internal class BlurViewLayoutListener(
    private val callback: (View) -> Unit,
    private val group: ViewGroup
): ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Fires on the first layout pass after registration. It unregisters after the callback, so a
     * layout the callback requests is not seen here.
     */
    override fun onGlobalLayout() {
        callback(group)
        group.viewTreeObserver
            .removeOnGlobalLayoutListener(this)
    }
}
