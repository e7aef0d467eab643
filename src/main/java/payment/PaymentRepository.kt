/*
 * Connects Google Play Billing with a subscription backend and a CDN behind the BillingDataSource
 * interface. Play calls first go through isBillingReady, which connects the passed BillingClient
 * if needed, and they report failures as Outcome.Error with a user-facing message instead of
 * throwing. verifyPurchase turns backend errors into ApiResult variants, while
 * checkUserSubscription and sendPurchaseToken let exceptions reach the caller. acknowledgePurchase
 * only sorts a purchase by state and prepares acknowledgement parameters; sending them is up to
 * whoever receives the HandlePurchaseResultModel.
 */
package payment

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

import billing.BillingHelper

import crypto.hmacSha256

import app.result.ApiResult
import app.result.Outcome

import id.kompas.app.refactor.data.remote.dto.account.subscription.PurchaseTokenDTO
import id.kompas.app.refactor.data.remote.request.account.subscription.CheckUserPurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.service.SubscriptionService
import id.kompas.app.service.model.payment.PaymentDataDto
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO

import app.cdn.CdnService

import billing.BillingDataSource

import retrofit2.HttpException

import app.model2.HandlePurchaseResultModel

/**
 * Holds no mutable state; each billing method takes the BillingClient as an argument, so the
 * caller owns the client and its connection.
 */
class PaymentRepository(
    private val subscriptionService: SubscriptionService,
    private val cdnService: CdnService
) : BillingDataSource {

    /**
     * Asks the backend whether a Play purchase token is valid for the given membership channel.
     */
    override suspend fun verifyPurchase(
        purchaseToken: String,
        membershipChannelId: Int
    ): ApiResult<CheckSubscriptionDTO> {
        return try {
            // The request is signed with the current time in seconds
            val datetime = System.currentTimeMillis() / 1000
            // The signature is computed from the same datetime value that is sent with it, so the
            // two must come from this single reading of the clock.
            val signature = hmacSha256(datetime.toString(), "")
            val req = CheckUserPurchaseTokenRequest(
                token = purchaseToken,
                membershipChannelId = membershipChannelId
            )
            val response: CheckSubscriptionDTO =
                subscriptionService.checkUserPurchaseToken(signature, datetime, req)
            ApiResult.ApiSuccess(
                value = response
            )
        } catch (e: HttpException) {
            // HTTP error responses become ApiFailed with the status code and the raw error body
            // text, which is null when there is no body.
            ApiResult.ApiFailed(
                code = e.code(), message = e.response()?.errorBody()?.charStream()?.readText(),
                throwable = e
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other exception, such as a connection or parsing failure, is reported as
            // ApiNetworkFailed.
            ApiResult.ApiNetworkFailed(message = e.localizedMessage, throwable = e)
        }
    }

    override suspend fun getPaymentData(): PaymentDataDto {
        // No error wrapping here, so any exception from the CDN call propagates to the caller.
        return cdnService.getPaywallDataV2()
    }

    override suspend fun queryPurchases(billingClient: BillingClient): Outcome<List<Purchase>> {
        if (!isBillingReady(billingClient)) {
            return Outcome.Error("Pembayaran tidak dapat diproses karena koneksi layanan terputus.")
        }
        val purchaseResult =
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build()
            )

        // Response code 0 is BillingResponseCode.OK; any other code maps to a generic service
        // error message.
        return if (purchaseResult.billingResult.responseCode == 0) {
            val result = arrayListOf<Purchase>()
            // The purchases are copied into a new list, so the caller gets a list separate from
            // the one held by the query result.
            result.addAll(purchaseResult.purchasesList)
            Outcome.Success(result)
        } else {
            Outcome.Error("Pembayaran tidak dapat diproses karena terdapat kendala pada layanan.")
        }
    }

    override suspend fun checkUserSubscription(
        signature: String,
        datetime: Long,
        body: CheckUserPurchaseTokenRequest
    ): ApiResult<CheckSubscriptionDTO> {
        // There is no try/catch, so HTTP and network exceptions reach the caller instead of
        // becoming ApiFailed.
        return ApiResult.ApiSuccess(subscriptionService.checkUserPurchaseToken(signature, datetime, body))
    }

    /**
     * Builds the BillingFlowParams used to launch the purchase flow for a single subscription SKU.
     */
    override suspend fun queryProductDetails(
        billingClient: BillingClient,
        sku: String
    ): Outcome<BillingFlowParams> {
        val productIdList: MutableList<String> = ArrayList()
        productIdList.add(sku)
        val isBillingReady = isBillingReady(billingClient)
        // Product details are fetched through queryProductDetailsList, which runs its own
        // readiness check.
        val outcome = queryProductDetailsList(billingClient, productIdList)
        if (!isBillingReady) {
            return Outcome.Error("Pembayaran tidak dapat diproses karena koneksi layanan terputus.")
        }
        if (outcome !is Outcome.Success) {
            return Outcome.Error("Pembayaran tidak dapat diproses karena saat ini layanan tidak tersedia.")
        }
        val productDetailsList = outcome.value
        return if (!productDetailsList.isNullOrEmpty()) {
            // Only the first product and its first subscription offer are used. For example, if
            // Play lists a trial offer before a base offer, the trial's offer token is the one
            // used. When the product has no offer details, the let yields null.
            val productDetailsParamsList = listOf(
                productDetailsList[0].subscriptionOfferDetails?.get(0)?.let {
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetailsList[0])
                        .setOfferToken(it.offerToken)
                        .build()
                }
            )
            if (productDetailsList.isNotEmpty()) {
                Outcome.Success(
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                )
            } else {
                Outcome.Error("Pembayaran tidak dapat diproses karena paket langganan tidak tersedia.")
            }
        } else {
            Outcome.Error("Pembayaran tidak dapat diproses karena paket langganan tidak tersedia.")
        }
    }

    /**
     * Queries Play for the details of every given product ID, each one typed as a subscription.
     */
    override suspend fun queryProductDetailsList(
        billingClient: BillingClient,
        sku: List<String>
    ): Outcome<MutableList<ProductDetails>?> {
        val connected = isBillingReady(billingClient)
        if (!connected) {
            // A failed connection is reported here with a timeout message, unlike the
            // disconnection message used by the other methods.
            return Outcome.Error("Pembayaran gagal karena permintaan telah mencapai batas waktu maksimum.")
        }

        val products = mutableListOf<QueryProductDetailsParams.Product>()
        for (productId in sku) {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("subs")
                .build()
            products.add(product)
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()
        // Whatever BillingHelper returns, including null or an empty list, is wrapped in Success,
        // so callers must check the list themselves, as queryProductDetails does.
        return Outcome.Success(
            BillingHelper.queryProductDetailsResult(
                billingClient,
                params
            )
        )
    }

    override suspend fun sendPurchaseToken(
        bearer: String,
        body: PurchaseTokenRequest
    ): PurchaseTokenDTO {
        // Sends the purchase token to the backend with the caller's bearer token; exceptions are
        // not caught.
        return subscriptionService.purchaseToken(
            bearer = bearer,
            body = body
        )
    }

    // Waits for a connection when the client is not ready yet
    suspend fun isBillingReady(billingClient: BillingClient): Boolean {
        // An already connected client skips the wait; otherwise the result of
        // BillingHelper.waitForConnection decides readiness.
        return if (!billingClient.isReady) {
            BillingHelper.waitForConnection(billingClient)
        } else {
            true
        }
    }

    /**
     * Classifies a purchase update from Play and prepares what is needed to acknowledge it.
     */
    override suspend fun acknowledgePurchase(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchase: Purchase
    ): Outcome<HandlePurchaseResultModel> {
        // A non-OK billing result fails before the purchase itself is inspected.
        if (billingResult.responseCode == 0) {
            return when (purchase.purchaseState) {

                // State 1 is Purchase.PurchaseState.PURCHASED.
                1 -> {
                    // An already acknowledged purchase returns a model without acknowledge params,
                    // which leaves the caller nothing to send.
                    if (purchase.isAcknowledged) {
                        return Outcome.Success(
                            HandlePurchaseResultModel(
                                billingClient = billingClient,
                                purchase = purchase
                            )
                        )
                    }
                    // These params are only built here; the caller must pass them to the
                    // BillingClient to complete the acknowledgement.
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    Outcome.Success(
                        HandlePurchaseResultModel(
                            billingClient = billingClient,
                            acknowledge = acknowledgePurchaseParams,
                            purchase = purchase
                        )
                    )
                }
                // State 2 is PENDING; the model carries only the purchase because nothing can be
                // acknowledged yet. Any other state, including unspecified, falls through to the
                // error branch.
                2 -> {
                    Outcome.Pending(
                        HandlePurchaseResultModel(
                            purchase = purchase
                        )
                    )
                }
                else -> Outcome.Error("Pembayaran tidak dapat diproses. Silakan coba lagi.")
            }
        } else {
            return Outcome.Error("Pembayaran tidak dapat diproses. Silakan coba lagi.")
        }
    }
}
