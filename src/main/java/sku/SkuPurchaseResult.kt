package sku

import app.result.Outcome
import com.android.billingclient.api.Purchase

/**
 * The purchases billing reports for the account, with the product they were checked for.
 */
data class SkuPurchaseResult(
    val purchases: Outcome<List<Purchase>>,
    val sku: String
)
