package id.kompas.app.refactor.presentation.view.paywall

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/** What a paywall hears back from the store: purchase results, the connection and product details. */
interface BillingManagerCallback {
    fun onPurchaseResult(resultCode: Int, purchases: List<Purchase>?)
    fun onBillingServiceConnected(connected: Boolean)
    fun onSkuDetailsResponse(skuDetailsList: MutableList<ProductDetails>)
}
