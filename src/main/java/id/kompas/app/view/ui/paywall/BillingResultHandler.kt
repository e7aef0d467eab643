package id.kompas.app.view.ui.paywall

import com.android.billingclient.api.c_2
import x3.d_2

class BillingResultHandler(
    private val activity: PaywallLandingActivity,
    private val billingResult: c_2,
    private val billingClient: d_2,
    private val purchases: List<Any?>
) : Function0<Unit> {
    override fun invoke() {
        invokeImpl()
    }

    /**
     * The pending purchase value is read when this runs, not when the handler is built.
     */
    fun invokeImpl() {
        PaywallLandingActivity.getPaywallViewModel(activity).onPurchaseResult(
            billingResult,
            billingClient,
            purchases,
            PaywallLandingActivity.getPendingPurchaseValue(activity)
        )
    }
}
