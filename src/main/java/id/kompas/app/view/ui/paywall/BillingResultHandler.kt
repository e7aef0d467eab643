/*
 * Captures a billing result, client and purchase list, and on invocation forwards them to the
 * paywall view model's purchase-result handling.
 */
package id.kompas.app.view.ui.paywall

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClient

class BillingResultHandler(
    private val activity: PaywallLandingActivity,
    private val billingResult: BillingResult,
    private val billingClient: BillingClient,
    private val purchases: List<Any?>
) : Function0<Unit> {
    override fun invoke() {
        invokeImpl()
    }

    fun invokeImpl() {
        // The pending-purchase value is read at call time, not when the handler is built.
        PaywallLandingActivity.getPaywallViewModel(activity).onPurchaseResult(
            billingResult,
            billingClient,
            purchases,
            PaywallLandingActivity.getPendingPurchaseValue(activity)
        )
    }
}
