/*
 * Exposes the billing data source's purchase verification and purchase query as suspend calls,
 * passing each result through with no error mapping of its own.
 */
package app.payment2

import app.result.ApiResult
import app.result.Outcome
import billing.BillingDataSource
import com.android.billingclient.api.Purchase
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO

class SubscriptionUseCases(
    private val paymentRepository: BillingDataSource
) {
    suspend fun checkSubscription(purchaseToken: String, membershipChannelId: Int): ApiResult<CheckSubscriptionDTO> {
        return paymentRepository.verifyPurchase(purchaseToken, membershipChannelId)
    }

    /**
     * The caller supplies the BillingClient, and it is forwarded unchanged.
     */
    suspend fun queryPurchases(billingClient: com.android.billingclient.api.BillingClient): Outcome<out List<Purchase>> {
        return paymentRepository.queryPurchases(billingClient)
    }
}
