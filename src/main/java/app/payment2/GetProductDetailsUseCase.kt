/*
 * Passes a single-SKU product lookup to the billing data source and returns its Outcome of
 * purchase-flow parameters unchanged, without catching exceptions.
 */
package app.payment2

import app.result.Outcome
import billing.BillingDataSource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams

class GetProductDetailsUseCase(private val paymentRepository: BillingDataSource) {

    suspend fun getProductDetails(
        billingClient: BillingClient,
        sku: String,
    ): Outcome<BillingFlowParams> {
        return paymentRepository.queryProductDetails(billingClient, sku)
    }
}
