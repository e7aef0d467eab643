package app.payment2

import app.result.Outcome
import billing.BillingDataSource
import fc.c_2
import fc.i_2

class GetProductDetailsUseCase(private val paymentRepository: BillingDataSource) {

    suspend fun getProductDetails(
        billingClient: c_2,
        sku: String,
    ): Outcome<i_2> {
        // Looks up a single SKU; repository exceptions are not caught here.
        return paymentRepository.queryProductDetails(billingClient, sku)
    }
}
