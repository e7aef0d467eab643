/*
 * Drives a Play Billing purchase through handling of the billing result, acknowledgement, backend
 * token registration and a subscription refresh, and checks what the user owns before a purchase
 * flow starts. Both public methods report to a listener, switching to the main dispatcher for
 * every callback and bracketing their work with loading calls. Billing queries and the first
 * handling of a purchase go through the injected BillingDataSource, while tokens, login type and
 * saved purchases come from the DataStoreRepository. Most failures become messages or nulls rather
 * than exceptions; the acknowledge step is the exception, since it can resume with a failure.
 */
package app.payment2

import app.billing.PurchaseData
import app.datastore.DataStoreRepository
import app.mapper.PurchaseTokenMapper
import app.model2.HandlePurchaseResultModel
import app.result.Outcome
import app.state.AppState
import app.subscription.model.PurchaseTokenEntities
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.util3.StringHelper
import billing.BillingDataSource
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.presentation.view.KompasApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import logging.Logger
import mapper.toPurchaseTokenEntities

/**
 * Holds no mutable state of its own, so all per-call data lives in parameters and local helpers.
 */
class PurchaseUseCase(
    private val repositoryPayment: BillingDataSource,
    private val repositoryData: DataStoreRepository,
    private val subscriptionUseCase: SubscriptionCheckUseCase
) {

    suspend fun purchaseProduct(
        billingResult: BillingResult,
        billingClient: BillingClient,
        productId: String,
        purchases: Purchase,
        callback: PurchaseListener
    ) {

        // Logs, then hands the message to the listener on the main thread, so callers may use it
        // from any dispatcher.
        suspend fun showError(message: String) {

            Logger.debug("purchaseProduct: error: $message")
            withContext(Dispatchers.Main) {
                callback.onError(message)
            }
        }

        suspend fun showLoading(show: Boolean) {
            withContext(Dispatchers.Main) {
                callback.onLoading(show)
            }
        }

        // Yields null without calling the use case when the token is null or empty, and swallows
        // any exception it throws. The caller ignores the returned value and uses the call only
        // for its side effect.
        suspend fun saveSubscription(token: String?): SubscriptionCheckEntities? {
            return runCatching {
                if (token.isNullOrEmpty()) {
                    null
                } else {
                    subscriptionUseCase(token)
                }
            }.getOrNull()
        }


        Logger.debug("purchaseProduct: start: $productId")
        showLoading(true)

        // Delegates the first handling of the billing result to the data source. Only an
        // Outcome.Success continues; anything else ends here after the error and loading-off
        // callbacks.
        val purchaseData = handlePurchase(
            billingResult = billingResult,
            billingClient = billingClient,
            purchase = purchases
        )

        if (purchaseData !is Outcome.Success) {
            // A non-success that is not an Outcome.Error falls back to the fixed message.
            val errorMessage =
                (purchaseData as? Outcome.Error)?.message
                    ?: "Pembayaran tidak dapat diproses. Silakan coba lagi."
            Logger.error(errorMessage)
            showError(errorMessage)
            showLoading(false)
            return
        }

        // A null value means there is nothing left to acknowledge, so the flow goes straight to
        // onSuccess below.
        val acknowledgeParams = purchaseData.value.acknowledge

        // Replaces the app-wide items with this one purchase before acknowledgement runs, so the
        // items are set even if acknowledgement later fails.
        AppState.setItems(
            listOf(
                PurchaseData.fromPurchase(purchaseData = purchases)
            )
        )
        // Runs only after handling succeeded and any needed acknowledgement returned no error.
        suspend fun onSuccess() {
            val accessToken = repositoryData.getAccessToken().first()
            // Stays null when no access token is stored, which skips backend registration and
            // makes saveSubscription a no-op.
            val token = accessToken?.let { StringHelper.bearerToken(it) }
            Logger.debug("purchaseProduct: success")
            repositoryData.savePurchase(productId, purchases)

            var purchaseTokenEntities: PurchaseTokenEntities? = null

            if (KompasApp.getSubscriptionManager().isLogin()) {
                // A missing stored login type falls back to 1.
                val loginType = repositoryData.getLoginType().first()?: 1
                if (token != null) {
                    Logger.debug("purchaseProduct: success: create purchase")
                    // Only the first product is sent; an empty products list sends an empty sku.
                    purchaseTokenEntities = createPurchase(
                        bearerToken = token,
                        loginTypeNum = loginType,
                        packageNames = purchases.packageName,
                        productId = purchases.products.firstOrNull() ?: "",
                        purchaseToken = purchases.purchaseToken
                    )

                    // Records whether the backend returned entities. Nothing is written when the
                    // user is logged out or has no token.
                    repositoryData.setPurchaseTokenSent(purchaseTokenEntities != null)
                }
            }

            // Update Subscriber State
            saveSubscription(token)


            Logger.debug("purchaseProduct: success: completed")
            withContext(Dispatchers.Main) {
                // Passes true only when backend registration produced entities. A logged-out
                // purchase therefore reports false even though it was saved locally.
                if (purchaseTokenEntities != null) {
                    callback.onPurchaseResult(
                        purchases,
                        true
                    )
                } else {
                    callback.onPurchaseResult(
                        purchases,
                        false
                    )
                }
            }

        }
        if (acknowledgeParams == null) {
            onSuccess()
        } else {
            // A null result means the purchase was acknowledged. Any string is the message to
            // show, and onSuccess is then skipped.
            val acknowledgeResult = acknowledgePurchase(billingClient, acknowledgeParams)
            if (acknowledgeResult == null) {
                onSuccess()
            } else {
                showError(acknowledgeResult)
            }
        }
        showLoading(false)
    }

    /**
     * Decides whether the user can start a purchase. With no owned purchases it fetches product
     * details and calls onBillingFlowReady; with any owned purchase it calls onPurchasesUpdated
     * instead.
     */
    suspend fun checkPurchaseProduct(
        billingClient: BillingClient,
        productId: String,
        callback: BillingListener
    ) {

        suspend fun showError(message: String) {
            withContext(Dispatchers.Main) {
                callback.onError(message)
            }
        }

        suspend fun showLoading(show: Boolean) {
            withContext(Dispatchers.Main) {
                callback.onLoading(show)
            }
        }

        showLoading(true)
        val purchases = queryPurchases(billingClient)

        if (purchases is Outcome.Success) {

            // Any owned purchase counts, whatever its product; productId is used only for the
            // details query.
            if (purchases.value.isEmpty()) {

                val productDetails = queryProductDetails(billingClient, productId)

                if (productDetails is Outcome.Success) {
                    withContext(Dispatchers.Main) {
                        callback.onBillingFlowReady(productDetails.value)
                    }
                    return
                } else {
                    val errorMessage =
                        (productDetails as? Outcome.Error)?.message
                            ?: "Pembayaran tidak dapat diproses. Silakan coba lagi."
                    Logger.error(errorMessage)
                    showError(errorMessage)
                }
            } else {
                Logger.debug("Product is already owned, skipping purchase.")
                withContext(Dispatchers.Main) {
                    callback.onPurchasesUpdated(purchases.value)
                }
            }
        } else {
            val errorMessage =
                (purchases as? Outcome.Error)?.message
                    ?: "Pembayaran tidak dapat diproses. Silakan coba lagi."
            Logger.error(errorMessage)
            showError(errorMessage)
        }

        showLoading(false)
    }

    /**
     * Turns the callback-based acknowledge call into a suspend function that returns null on
     * success and an error message otherwise. When the client is not ready, it resumes at once
     * with a message and never calls acknowledgePurchase.
     */
    private suspend fun acknowledgePurchase(
        billingClient: BillingClient,
        acknowledgeParams: AcknowledgePurchaseParams
    ): String? =
        suspendCancellableCoroutine { continuation ->
            try {
                if (!billingClient.isReady()) {
                    continuation.resumeWith(Result.success("Pembayaran tidak dapat diproses karena layanan biling belum siap."))
                    return@suspendCancellableCoroutine
                }

                billingClient.acknowledgePurchase(
                    acknowledgeParams,
                    object : AcknowledgePurchaseResponseListener {
                        override fun onAcknowledgePurchaseResponse(result: BillingResult) {
                            // Checks isActive so a cancelled coroutine is not resumed.
                            if (continuation.isActive) {
                                runCatching {
                                    // Response code 0 means OK
                                    if (result.responseCode == 0) {
                                        continuation.resumeWith(Result.success(null))
                                    } else {
                                        // Any non-zero code becomes a message; for example, code 7
                                        // yields "Error: 7".
                                        continuation.resumeWith(Result.success("Error: ${result.responseCode}"))
                                    }
                                }.onFailure {
                                    if (continuation.isActive)
                                        continuation.resumeWith(Result.failure(it))
                                }
                            }
                        }
                    }
                )
            } catch (e: Throwable) {
                // A synchronous throw from the client resumes with a failure, so the exception is
                // rethrown in purchaseProduct instead of becoming a message.
                if (continuation.isActive)
                    continuation.resumeWith(Result.failure(e))
            }

        }


    /**
     * Both query helpers just forward to the data source and leave error handling to its Outcome.
     */
    private suspend fun queryPurchases(client: BillingClient): Outcome<List<Purchase>> {
        return repositoryPayment.queryPurchases(client)
    }

    private suspend fun queryProductDetails(
        billingClient: BillingClient,
        productId: String
    ): Outcome<BillingFlowParams> {
        return repositoryPayment.queryProductDetails(billingClient, productId)
    }

    private suspend fun handlePurchase(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchase: Purchase
    ): Outcome<HandlePurchaseResultModel> {
        return repositoryPayment.acknowledgePurchase(billingResult, billingClient, purchase)
    }

    /**
     * Builds the token request from the purchase fields, sends it with the bearer token and maps
     * the response. Any exception along the way yields null, which the caller records as not sent.
     */
    private suspend fun createPurchase(
        bearerToken: String,
        loginTypeNum: Int,
        packageNames: String,
        productId: String,
        purchaseToken: String
    ): PurchaseTokenEntities? {
        return runCatching {
            val request = PurchaseTokenRequest(
                loginType = loginTypeNum,
                packageName = packageNames,
                sku = productId,
                token = purchaseToken
            )

            val result = repositoryPayment.sendPurchaseToken(
                bearer = bearerToken,
                body = request
            )
            toPurchaseTokenEntities(result)
        }.getOrElse { e ->
            null
        }
    }
}
