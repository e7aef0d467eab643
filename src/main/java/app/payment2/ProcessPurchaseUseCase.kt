/*
 * Passes a purchase with its BillingResult and client to the data source's acknowledgePurchase and
 * returns that Outcome as is, without catching exceptions.
 */
package app.payment2

import app.model2.HandlePurchaseResultModel
import app.result.Outcome
import billing.BillingDataSource
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClient

class ProcessPurchaseUseCase(private val paymentRepository: BillingDataSource) {

    suspend fun processPurchase(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchase: Purchase
    ): Outcome<HandlePurchaseResultModel> {
        return paymentRepository.acknowledgePurchase(billingResult, billingClient, purchase)
    }
}
