/*
 * Shows a given message as an error-type snackbar in the snackbar area of the paywall landing
 * layout.
 */
package id.kompas.app.view.ui.paywall

import app.paywall2.SnackbarHelper

class ErrorSnackbarShower(private val activity: PaywallLandingActivity) : Function1<String, Unit> {
    override fun invoke(msg: String) {
        invokeImpl(msg)
    }

    fun invokeImpl(msg: String) {
        // The binding is looked up on each call rather than held by this class.
        SnackbarHelper.showSnackbar(
            context = activity,
            snackbarLayout =
                PaywallLandingActivity.getBinding(activity)
                    .layoutPaywallLanding.snackbarContent,
            message = msg,
            type = "error"
        )
    }
}
