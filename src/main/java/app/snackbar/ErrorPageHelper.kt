/*
 * Switches an error-state layout between four mutually exclusive panels: no internet, request
 * failed, timeout and maintenance. Each show function makes one panel visible, hides the other
 * three and wires its buttons to the caller's ErrorPageListener. showErrorState picks the panel
 * from a type string, and the request-failed and maintenance titles embed the numeric code.
 */
package app.snackbar

import android.content.res.Resources
import app.clicks.setDebouncedClickListener
import app.paywall2.hide
import app.paywall2.show
import app.ui.binding.ErrorStateBinding
import id.kompas.app.R

internal object ErrorPageHelper {
    fun showErrorState(
        page: ErrorStateBinding,
        type: String,
        resources: Resources,
        code: Int? = 0,
        listener: ErrorPageListener,
    ) {
        // Matching is exact and case-sensitive, so "TIMEOUT" must be upper case and "maintenace"
        // spelled as written. Any other string, including "timeout", hides the whole root instead.
        // A null code is formatted as 0.
        when (type) {
            "no-internet" -> showNoInternet(page, listener)
            "request-failed" -> showRequestFailed(page, code ?: 0, resources, listener)
            "TIMEOUT" -> showTimeout(page, listener)
            "maintenace" -> showMaintenanceError(page, code ?: 0, resources)
            else -> {
                page.root.hide()
            }
        }
    }

    /**
     * The maintenance panel wires no buttons and never calls the listener. With code 503, the
     * title is title_error_404 formatted with 503.
     */
    private fun showMaintenanceError(
        page: ErrorStateBinding,
        code: Int,
        resources: Resources,
    ) {
        page.timeout.root.hide()
        page.requestFailed.root.hide()
        page.networkState.root.hide()
        page.maintenance.root.show()

        page.maintenance.title.text =
            resources.getString(R.string.title_error_404, code)
    }

    private fun showNoInternet(
        page: ErrorStateBinding,
        listener: ErrorPageListener,
    ) {
        page.networkState.root.show()
        page.maintenance.root.hide()
        page.requestFailed.root.hide()
        page.timeout.root.hide()

        page.networkState.btTryAgain.setDebouncedClickListener {
            listener.onTryAgainClick()
        }

        page.networkState.btSetting.setDebouncedClickListener {
            listener.onSettingsClick()
        }
    }

    private fun showRequestFailed(
        page: ErrorStateBinding,
        code: Int,
        resources: Resources,
        listener: ErrorPageListener,
    ) {
        page.requestFailed.root.show()
        page.maintenance.root.hide()
        page.networkState.root.hide()
        page.timeout.root.hide()

        page.requestFailed.tryAgainButton.setDebouncedClickListener {
            listener.onTryAgainClick()
        }

        page.requestFailed.title.text =
            resources.getString(R.string.title_error_404, code)
    }

    private fun showTimeout(
        page: ErrorStateBinding,
        listener: ErrorPageListener,
    ) {
        page.timeout.root.show()
        page.requestFailed.root.hide()
        page.maintenance.root.hide()
        page.networkState.root.hide()

        page.timeout.tryAgainButton.setDebouncedClickListener {
            listener.onTryAgainClick()
        }
    }

    /**
     * Callback the caller uses to decide what happens when the user
     * presses "Try Again" or "Setting" on an error state.
     */
    interface ErrorPageListener {
        /**
         * Called from the try-again buttons of the no-internet, request-failed and timeout panels.
         */
        fun onTryAgainClick()

        /**
         * Only the no-internet panel's setting button calls this.
         */
        fun onSettingsClick()
    }
}
