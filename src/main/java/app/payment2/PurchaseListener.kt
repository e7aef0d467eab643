/*
 * Callbacks reporting purchase loading state, error text and a purchase with its created flag.
 */
package app.payment2

import com.android.billingclient.api.Purchase

interface PurchaseListener {
    fun onLoading(isLoading: Boolean)
    fun onError(error: String)
    fun onPurchaseResult(purchase: Purchase, isPurchaseCreated: Boolean)
}
