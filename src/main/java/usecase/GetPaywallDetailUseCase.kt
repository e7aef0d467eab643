/*
 * Reads the billing source's payment data and keeps only the tax, favorite flag and marketing
 * price of each paywall product, wrapped in a PaymentDetailModel.
 */
package usecase

import billing.BillingDataSource
import app.model2.PaymentDetailModel

class GetPaywallDetailUseCase(
    private val paymentRepository: BillingDataSource,
) {

    suspend operator fun invoke(): PaymentDetailModel {
        // If fetching or mapping throws, the detail list falls back to an empty mutable list
        // instead of propagating the error.
        val detail = runCatching {
            val data = paymentRepository.getPaymentData()
            data.result.paywall.product.map { product ->
                PaymentDetailModel.ProductDetailData(
                    tax = product.tax,
                    isFavorite = product.isFavorite,
                    marketingPrice = product.marketingPrice
                )
            }
        }.getOrElse { emptyList<PaymentDetailModel.ProductDetailData>().toMutableList() }

        return PaymentDetailModel(
            data = detail
        )
    }
}
