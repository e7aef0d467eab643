package id.kompas.app.view.ui.paywall

import id.kompas.app.R
import logging.Logger
import app.paywall2.SnackbarHelper
import x3.d_2
import x3.e_2
import x3.l_2

class OwnedPurchaseCheck(
    private val billingClient: d_2,
    private val activity: PaywallLandingActivity
) {

    /**
     * Queries "subs" purchases, then always shows the owned-purchase error, whatever the query
     * returns. The purchase list only goes to the log.
     */
    suspend fun createAndInvoke() {
        val params = l_2.a().b("subs")
        val purchases = e_2.a(billingClient, params.a()).b()

        SnackbarHelper.showSnackbar(
            context = activity,
            snackbarLayout = PaywallLandingActivity.getBinding(activity).layoutPaywallLanding.snackbarContent,
            message = activity.getString(R.string.txt_payment_error_owned),
            type = "error",
            duration = 0,
            showAction = true,
            actionText = "Tutup"
        )
        Logger.instance.log("Purchased owned $purchases")
    }
}
