/*
 * Reconciles Play Billing purchases with the backend and publishes the outcome as LiveData state.
 * syncBilling drives the flow: it loads product ids, queries purchases and hands them to
 * processPurchases, which picks one purchase and acknowledges it if needed. It then checks that
 * purchase's token with the backend, maps the reply through resolveSubscriptionState into the
 * state it posts, and, when an access token is stored, finishes by syncing the account
 * subscription. The only shared state is _uiState, which syncBilling sets to Loading first and
 * then to the result of whichever path it takes.
 */
package id.kompas.app.refactor.presentation.view.home.viewmodel

import usecase.aboutapp.RetrieveForceUpdateUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import crypto.hmacSha256
import app.datetime.DateUtils
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.payment2.CheckPurchaseTokenUseCase
import app.payment2.GetPurchaseProductsUseCase
import app.payment2.SubscriptionUseCases
import app.result.ApiResult
import app.result.Outcome
import app.subscription2.SyncAccountSubscriptionUseCase

/**
 * Holds no billing client of its own, because callers pass one into each call, so keeping its
 * connection ready is up to them.
 */
class PurchaseViewModel(
    private val checkPurchaseUseCase: SubscriptionUseCases,
    private val getPurchaseProductsUseCase: GetPurchaseProductsUseCase,
    private val checkPurchaseTokenUseCase: CheckPurchaseTokenUseCase,
    private val retrieveForceUpdateUseCase: RetrieveForceUpdateUseCase,
    private val syncAccountSubscriptionUseCase: SyncAccountSubscriptionUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase
) : ViewModel() {

    /**
     * Starts as Idle so observers get a value before any sync runs. Only this class writes it, and
     * observers read it through uiState.
     */
    private val _uiState = MutableLiveData<SubscriptionState>(SubscriptionState.Idle)
    val uiState: LiveData<SubscriptionState> get() = _uiState

    /**
     * Has no side effects. A backend success takes priority over everything else, so a success
     * carrying data yields Subscribed even when subscriptionStatus is neither 0 nor 1.
     */
    fun resolveSubscriptionState(
        backendResult: ApiResult<CheckSubscriptionDTO>,
        subscriptionStatus: Int,
        sku: String,
        purchaseToken: String,
        packageName: String,
        purchaseTime: String,
        purchaseId: String,
        isFromUnacknowledge: Boolean,
        loginTypeNum: Int
    ): SubscriptionState {
        return when {
            // 1️⃣ Backend confirms subscription
            backendResult is ApiResult.ApiSuccess -> {
                // A success without data counts as not subscribed rather than falling through to
                // the purchase branches.
                val dto = backendResult.value.data
                if (dto != null) {
                    SubscriptionState.Subscribed(
                        data = dto,
                        sku = sku,
                        purchaseToken = purchaseToken,
                        packageName = packageName,
                        purchaseTime = purchaseTime,
                        purchaseId = purchaseId
                    )
                } else {
                    SubscriptionState.NotSubscribed
                }
            }

            // 2️⃣ Backend did not confirm, but there is a purchase to handle
            isFromUnacknowledge || purchaseToken.isNotEmpty() -> {
                // Reached on any non-success backend result when a token exists or the purchase
                // was just acknowledged. For example, status 1 with token "abc" yields
                // NeedCreatePurchase carrying sku, token, package and login type, while status 2
                // yields Error.
                when (subscriptionStatus) {
                    0 -> SubscriptionState.NeedAnonIntent(subscriptionStatus)
                    1 -> SubscriptionState.NeedCreatePurchase(
                        sku,
                        purchaseToken,
                        packageName,
                        loginTypeNum
                    )
                    else -> SubscriptionState.Error("Unknown subscription status")
                }
            }

            // 3️⃣ No recognized purchase → not subscribed
            else -> SubscriptionState.NotSubscribed
        }
    }

    /**
     * Flat copy of the purchase fields the later steps need. isFromUnacknowledge is true only when
     * processPurchases issued the acknowledgement itself.
     */
    data class ProcessedPurchaseResult(
        val sku: String,
        val purchaseToken: String,
        val packageName: String,
        val purchaseTime: String,
        val purchaseId: String,
        val isFromUnacknowledge: Boolean
    )

    /**
     * Walks purchases in list order and returns the result for the last one matching a known SKU,
     * so earlier matches are overwritten. For example, with [A acknowledged, B not], both
     * matching, the result is B with isFromUnacknowledge true. Returns null for an empty list or
     * when no purchase lists any of the skus.
     */
    suspend fun processPurchases(
        purchases: List<Purchase>,
        skus: List<String>,
        billingClient: BillingClient
    ): ProcessedPurchaseResult? {
        var lastResult: ProcessedPurchaseResult? = null
        for (purchase in purchases) {
            // The first entry of skus found in the purchase's products wins, and purchases
            // matching none are skipped entirely, including for acknowledgement.
            val activeSku = skus.firstOrNull { purchase.products.contains(it) } ?: continue

            if (purchase.isAcknowledged) {
                lastResult = purchase.toProcessedPurchaseResult(activeSku, false)
                continue
            }

            val params = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            // acknowledgePurchase reports through its listener, so this block returns once the
            // call is issued rather than once Play answers. The result below is built without
            // knowing the outcome.
            withContext(Dispatchers.IO) {
                billingClient.acknowledgePurchase(params) {
                    // The acknowledgement result is ignored.
                }
            }
            lastResult = purchase.toProcessedPurchaseResult(activeSku, true)
        }
        return lastResult
    }

    fun syncBilling(
        billingClient: BillingClient,
        defaultSkus: List<String>,
        subscriptionStatus: Int,
        loginType: Int
    ) {
        // Runs on the main dispatcher of viewModelScope, so LiveData.value can be set directly.
        // The job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            _uiState.value = SubscriptionState.Loading

            try {
                // 1. Load product SKUs from Play Billing
                val skuResult = getPurchaseProductsUseCase(billingClient, defaultSkus)
                val skuResultOutcome = skuResult.productDetail
                // Falls back to defaultSkus both when the lookup fails and when it succeeds with a
                // null or empty list. Otherwise the fetched product ids replace the defaults
                // entirely.
                val productList: List<String> = when (skuResultOutcome) {
                    is Outcome.Success ->
                        skuResultOutcome.value?.takeIf { it.isNotEmpty() }
                            ?.map { it.productId }
                            ?: defaultSkus

                    else -> defaultSkus
                }

                // 2. Query latest Play Store purchases
                when (val queryPurchases = checkPurchaseUseCase.queryPurchases(billingClient)) {
                    is Outcome.Error -> {
                        _uiState.value = SubscriptionState.Error(queryPurchases.message)
                    }

                    is Outcome.Success -> {
                        val purchases: List<Purchase> = queryPurchases.value
                        // With no purchases there is nothing to verify, so the backend is never
                        // called.
                        if (purchases.isEmpty()) {
                            _uiState.value = SubscriptionState.NotSubscribed
                            return@launch
                        }

                        val final = processPurchases(purchases, productList, billingClient)
                        if (final == null) {
                            _uiState.value = SubscriptionState.NotSubscribed
                            return@launch
                        }

                        // Unix time in whole seconds. The same value is both the signed data and
                        // the dateTime sent with it.
                        val timestamp = ((System.currentTimeMillis()) / 1000L)
                        val signature = hmacSha256(
                            data = "$timestamp",
                            key = ""
                        )

                        // Resolve full result.
                        val x = checkPurchaseTokenUseCase(
                            signature = signature,
                            dateTime = timestamp,
                            token = final.purchaseToken,
                            membershipChannelId = 2
                        )
                        val uiState = resolveSubscriptionState(
                            backendResult = x,
                            subscriptionStatus = subscriptionStatus,
                            sku = final.sku,
                            purchaseToken = final.purchaseToken,
                            packageName = final.packageName,
                            purchaseTime = final.purchaseTime,
                            purchaseId = final.purchaseId,
                            isFromUnacknowledge = final.isFromUnacknowledge,
                            loginTypeNum = loginType
                        )

                        // Posted before the account sync, so observers see this result even when
                        // the sync below is skipped.
                        _uiState.value = uiState

                        val accessToken = getAccessTokenPrefUseCase.invoke()

                        // Without a stored access token the sync is skipped and the posted state
                        // stays as it is.
                        if (accessToken == null) return@launch

                        // Its return value is not read. If it throws, the catch below replaces the
                        // state already posted with Error.
                        syncAccountSubscriptionUseCase(
                            bearer = "Bearer $accessToken",
                            body = PurchaseTokenRequest(
                                loginType = loginType,
                                packageName = final.packageName,
                                sku = final.sku,
                                token = final.purchaseToken,
                            ),
                            isDailyRefresh = true
                        )
                    }

                    else -> _uiState.value = SubscriptionState.Error("Unknown payment state")
                }
            } catch (e: Exception) {
                // Catches exceptions from every step above, including the use cases. e.message may
                // be null, and it is passed to Error as is.
                Logger.log.error(e)
                _uiState.value =
                    SubscriptionState.Error(e.message)
            }
        }
    }

    /**
     * Declared as a member extension, so it can only be called inside this ViewModel. A missing
     * orderId becomes "-", and purchaseTime, which Play reports in epoch milliseconds, is turned
     * into a string by DateUtils.
     */
    fun Purchase.toProcessedPurchaseResult(
        activeSku: String,
        isFromUnacknowledge: Boolean
    ): ProcessedPurchaseResult {
        return ProcessedPurchaseResult(
            sku = activeSku,
            purchaseToken = this.purchaseToken,
            packageName = this.packageName,
            purchaseTime = DateUtils.formatTimestamp(this.purchaseTime, ""),
            purchaseId = this.orderId ?: "-",
            isFromUnacknowledge = isFromUnacknowledge
        )
    }

}
