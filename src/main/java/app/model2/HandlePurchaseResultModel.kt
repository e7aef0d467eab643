/*
 * Mutable holder that groups a Play Billing client, acknowledgement parameters and a purchase into
 * one object.
 */
package app.model2

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

/**
 * Every field defaults to null, so callers must check each one before use.
 */
data class HandlePurchaseResultModel(
    var billingClient: BillingClient? = null,
    var acknowledge: AcknowledgePurchaseParams? = null,
    var purchase: Purchase? = null
)
