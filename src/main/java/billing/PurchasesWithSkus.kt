package billing

import app.result.Outcome
import com.android.billingclient.api.Purchase

/**
 * The purchases billing reports for the account, with the products they were checked for.
 */
data class PurchasesWithSkus(
    val purchases: Outcome<out List<Purchase>>,
    val skus: List<String>
)
