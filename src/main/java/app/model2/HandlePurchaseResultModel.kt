package app.model2

import app.billing.AcknowledgeParams
import app.billing.BillingClient
import com.android.billingclient.api.Purchase

/**
 * All three fields default to null, so readers must handle unset values.
 */
data class HandlePurchaseResultModel(
    var billingClient: BillingClient? = null,
    var acknowledge: AcknowledgeParams? = null,
    var purchase: Purchase? = null
)
