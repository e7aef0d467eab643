package id.kompas.app.view.ui.paywall

import id.kompas.app.R
import n10.Logger
import oq.SnackbarHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.QueryPurchasesParams

class OwnedPurchaseCheck(
    private val billingClient: BillingClient,
    private val activity: PaywallLandingActivity
) {

    /**
     * Queries "subs" purchases, then always shows the owned-purchase error, whatever the query
     * returns. The purchase list only goes to the log.
     */
    suspend fun createAndInvoke() {
        val params = QueryPurchasesParams.newBuilder().setProductType("subs")
        val purchases = billingClient.queryPurchasesAsync(params.build()).purchasesList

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
