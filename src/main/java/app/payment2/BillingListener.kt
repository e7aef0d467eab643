/*
 * Callback set through which billing code reports loading state, error text, ready purchase-flow
 * parameters and updated purchases.
 */
package app.payment2

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingFlowParams

interface BillingListener {
    fun onLoading(isLoading: Boolean)
    fun onError(error: String)
    fun onBillingFlowReady(billingFlowParams: BillingFlowParams)
    fun onPurchasesUpdated(purchase: List<Purchase>)
}
