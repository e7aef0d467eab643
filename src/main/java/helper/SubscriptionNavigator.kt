package helper

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import app.connectivity.NetworkMonitor
import app.payment.PaymentManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import id.kompas.app.refactor.presentation.view.paywall.PaywallBottomSheetFragment
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

/**
 * The subscription screen's purchase steps: it opens the paywall or the plan sheet, keeps the sku
 * and price of the plan being bought, and saves or fails the purchase through PaymentManager.
 */
class SubscriptionNavigator {
    private val payment = PaymentManager()
    private var sku = ""
    private var purchaseValue = ""

    fun openSubscriptionPage(context: Context) {
        context.startActivity(Intent(context, PaywallLandingActivity::class.java))
    }

    /** Runs [doOnError] when the device has no connection. */
    fun ensureNetwork(context: Context, doOnError: () -> Unit) {
        if (!NetworkMonitor(context).isCurrentlyConnected()) doOnError()
    }

    /** Saves the acknowledged purchase under the sku and price being bought. */
    fun acknowledgePurchase(viewModel: DataStoreViewModel, purchase: Purchase?) =
        payment.saveDataSubscription(viewModel, sku, purchaseValue, purchase)

    fun trackPurchaseValue(purchaseValue: String) {
        this.purchaseValue = purchaseValue
    }

    fun trackSkuPurchase(sku: String) {
        this.sku = sku
    }

    fun setPurchaseFailed(viewModel: DataStoreViewModel, isFailed: Boolean) =
        payment.setSubscriptionState("", isFailed, viewModel) {}

    /** The plan sheet; the plan chosen there comes back through UserInteractionViewModel's route. */
    fun openUpdateSheet(context: Context, fragmentManager: FragmentManager) {
        PaywallBottomSheetFragment().apply {
            arguments = android.os.Bundle().apply { putString("paywallLocation", "Status Langganan Page") }
        }.show(fragmentManager, "bottomsheetpaywallfragment")
    }

    fun productId(): String = sku

    fun processBillingResult(billingResult: BillingResult, callback: PaymentCallback) =
        payment.handleBillingResult(billingResult, { callback.onSuccess() }, { callback.onError(it) })
}
