package windowinsets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Reports the status and navigation bar heights, and whether each bar shows, every time insets
 * are dispatched to [view]. The insets are passed on unconsumed.
 */
class InsetsObserver(view: View, listener: Listener) {

    interface Listener {
        fun onApplyWindowInsets(
            statusBarHeight: Int,
            navigationBarHeight: Int,
            isStatusBarVisible: Boolean,
            isNavBarVisible: Boolean
        )
    }

    init {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val statusBars = WindowInsetsCompat.Type.statusBars()
            val navigationBars = WindowInsetsCompat.Type.navigationBars()
            listener.onApplyWindowInsets(
                insets.getInsets(statusBars).top,
                insets.getInsets(navigationBars).bottom,
                insets.isVisible(statusBars),
                insets.isVisible(navigationBars)
            )
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
