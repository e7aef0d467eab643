/*
 * Declares the billing operations, split between calls that take a BillingClient (querying
 * purchases and product details, acknowledging purchases) and backend calls that take tokens,
 * signatures or request bodies. Every method that takes a BillingClient returns an Outcome. The
 * subscription checks return an ApiResult, while payment data and the token upload return their
 * DTOs unwrapped.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import app.model2.HandlePurchaseResultModel
import app.result.ApiResult
import app.result.Outcome
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import id.kompas.app.refactor.data.remote.dto.account.subscription.PurchaseTokenDTO
import id.kompas.app.refactor.data.remote.request.account.subscription.CheckUserPurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.service.model.payment.PaymentDataDto
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO

interface BillingDataSource {

    suspend fun verifyPurchase(
        purchaseToken: String,
        membershipChannelId: Int
    ): ApiResult<CheckSubscriptionDTO>

    suspend fun getPaymentData(): PaymentDataDto

    suspend fun queryPurchases(billingClient: BillingClient): Outcome<List<Purchase>>

    /**
     * Along with the request body, the caller supplies a signature and a datetime as Long.
     */
    suspend fun checkUserSubscription(
        signature: String,
        datetime: Long,
        body: CheckUserPurchaseTokenRequest
    ): ApiResult<CheckSubscriptionDTO>

    /**
     * For a single sku this yields ready flow parameters, while the list variant below yields the
     * product details themselves.
     */
    suspend fun queryProductDetails(
        billingClient: BillingClient,
        sku: String
    ): Outcome<BillingFlowParams>

    /**
     * The list inside the Outcome is nullable, so callers must handle a success that carries no
     * list.
     */
    suspend fun queryProductDetailsList(
        billingClient: BillingClient,
        sku: List<String>
    ): Outcome<MutableList<ProductDetails>?>

    suspend fun sendPurchaseToken(bearer: String, body: PurchaseTokenRequest):
            PurchaseTokenDTO

    /**
     * Takes the BillingResult together with the client and the purchase, and reports back a
     * HandlePurchaseResultModel inside an Outcome.
     */
    suspend fun acknowledgePurchase(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchase: Purchase
    ): Outcome<HandlePurchaseResultModel>
}
