package app.payment2

import com.android.billingclient.api.Purchase
import fc.i_2

interface BillingListener {
    fun onLoading(isLoading: Boolean)
    fun onError(error: String)
    fun onBillingFlowReady(billingFlowParams: i_2)
    /**
     * All purchases in an update arrive together in one list.
     */
    fun onPurchasesUpdated(purchase: List<Purchase>)
}
