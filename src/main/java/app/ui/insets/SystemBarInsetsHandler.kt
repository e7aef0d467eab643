/*
 * Reports status bar and navigation bar heights and visibility to a listener whenever window
 * insets are dispatched to rootView. The constructor installs the callback through init. Each
 * dispatch reads the root window insets for the top of the status bar and the bottom of the
 * navigation bar. It works out visibility, calls the listener, and then lets the view apply the
 * insets as usual.
 */
package app.ui.insets

import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class SystemBarInsetsHandler(
    private val rootView: View,
    private val listener: OnInsetsChangedListener
) {
    fun installInsetsListener() {
        rootView.setOnApplyWindowInsetsListener { view, insets ->
            val windowInsetsCompat = ViewCompat.getRootWindowInsets(rootView)
            val navigationBarInsets: Insets? = windowInsetsCompat?.getInsets(WindowInsetsCompat.Type.navigationBars())
            val statusBarInsets: Insets? = windowInsetsCompat?.getInsets(WindowInsetsCompat.Type.statusBars())
            // If the root insets are unavailable, each height falls back separately to the insets
            // handed to the callback.
            val finalTop = statusBarInsets?.top ?: insets.systemWindowInsetTop
            val finalBottom = navigationBarInsets?.bottom ?: insets.systemWindowInsetBottom
            val isStatusBarVisible: Boolean
            val isNavigationBarVisible: Boolean
            // From API 30 on, visibility comes from the insets object itself rather than from the
            // heights.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isStatusBarVisible = insets.isVisible(WindowInsets.Type.statusBars())
                isNavigationBarVisible = insets.isVisible(WindowInsets.Type.navigationBars())
            } else {
                // Older platforms: a bar counts as visible when it takes up space
                isStatusBarVisible = finalTop > 0
                isNavigationBarVisible = 0 < finalBottom
            }

            listener.onInsetsChanged(finalTop, finalBottom, isStatusBarVisible, isNavigationBarVisible)
            // The lambda returns the result of the view's own handling, so that handling, not this
            // code, decides what is consumed.
            view.onApplyWindowInsets(insets)
        }
    }

    init {
        // Runs during construction, so the callback is in place once the constructor returns,
        // replacing any listener already set on rootView.
        installInsetsListener();
    }

    interface OnInsetsChangedListener {
        fun onInsetsChanged(
            statusBarHeight: Int,
            navigationBarHeight: Int,
            isStatusBarVisible: Boolean,
            isNavBarVisible: Boolean
        )
    }
}
