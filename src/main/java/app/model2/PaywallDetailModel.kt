/*
 * Pairs billing product details, wrapped in an outcome, with payment data that defaults to empty.
 */
package app.model2

import app.result.Outcome
import com.android.billingclient.api.ProductDetails

data class PaywallDetailModel(
    val productDetail: Outcome<List<ProductDetails>?>,
    val paywallData: PaymentDetailModel = PaymentDetailModel(),
)
