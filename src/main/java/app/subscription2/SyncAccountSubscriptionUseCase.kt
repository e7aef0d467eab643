/*
 * Registers a purchase token with the billing source and, when that is accepted, refreshes the
 * signed-in account. User detail, the subscription check and the subscription list are fetched in
 * parallel, then the name and subscription check preferences are stored, and all three values are
 * returned together. An optional daily mode first compares the current zoned time value with the
 * value read from the data store, stops early when they match, and otherwise records the new value
 * before going on. Every outcome is returned as an ApiResult, and exceptions thrown by any step
 * reach the caller as ApiNetworkFailed.
 */
package app.subscription2

import app.auth.AuthRepository
import app.datastore.AppDataStore
import app.datetime.DateUtils
import logging.Logger
import app.mapper.PurchaseTokenMapper
import app.mapper.SubscriptionMapper
import app.result.ApiResult
import app.subscription.api.SubscriptionApi
import app.subscription.model.SyncAccountSubscriptionEntities
import billing.BillingDataSource
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/**
 * Use Case to create the purchase and sync account and subscription status.
 */
class SyncAccountSubscriptionUseCase(
    private val paymentRepository: BillingDataSource,
    private val signInRepository: AuthRepository,
    private val subscriptionRepository: SubscriptionApi,
    private val dataStoreRepository: AppDataStore,
    private val saveUserInfoPrefUseCase: SaveSubscriptionCheckPreferences,
) {
    /**
     * Bearer is passed unchanged to every remote call. With isDailyRefresh false the date check is
     * skipped and the purchase is always sent.
     */
    suspend operator fun invoke(
        bearer: String,
        body: PurchaseTokenRequest,
        isDailyRefresh: Boolean = false
    ): ApiResult<SyncAccountSubscriptionEntities> {
        return try {
            if (isDailyRefresh) {
                val nowInBaliTz = DateUtils.formatNowInZone()
                val openedSurveyRaw = dataStoreRepository.observeOpenedSurvey().first()
                Logger.log(
                    "SyncAccountSubscriptionUseCase: Daily Refresh check. Today: $nowInBaliTz, Last Sync: $openedSurveyRaw"
                )
                // Skipping returns ApiFailed with code 400 before saveDate or any network call
                // runs.
                if (nowInBaliTz == openedSurveyRaw) {
                    Logger.log("SyncAccountSubscriptionUseCase: Already synced today. Skipping.")
                    return ApiResult.ApiFailed(
                        code = 400,
                        message = "Already synced today",
                        throwable = null
                    )
                }
                // Stored before the purchase is sent, so the value is updated whatever the
                // remaining steps return.
                dataStoreRepository.saveDate(nowInBaliTz)
            }
            Logger.log("SyncAccountSubscriptionUseCase: Starting createPurchase (isDailyRefresh: $isDailyRefresh)")
            val purchaseResponse = paymentRepository.sendPurchaseToken(
                bearer = bearer,
                body = body
            )

            // Either condition is enough: code 201 with data.isValid true continues, and code 200
            // continues even when isValid is false or data is null.
            if (purchaseResponse.code == 200 || purchaseResponse.data?.isValid == true) {
                Logger.log("SyncAccountSubscriptionUseCase: createPurchase success, starting parallel requests")

                // coroutineScope returns only after all three children finish. The second and
                // third calls wrap their own exceptions into ApiNetworkFailed, but getUserDetail
                // is not wrapped, so an exception there cancels the siblings and is caught by the
                // outer catch.
                coroutineScope {
                    val userDetailDef = async {
                        signInRepository.getUserDetail(bearer)
                    }
                    val subscriptionCheckDef = async {
                        try {
                            ApiResult.ApiSuccess(subscriptionRepository.getSubscriptionCheck(bearer, null))
                        } catch (e: Exception) {
                            ApiResult.ApiNetworkFailed(
                                message = e.message,
                                throwable = e
                            )
                        }
                    }
                    val userSubscriptionsDef = async {
                        try {
                            ApiResult.ApiSuccess(subscriptionRepository.getSubscriptions(bearer))
                        } catch (e: Exception) {
                            ApiResult.ApiNetworkFailed(
                                message = e.message,
                                throwable = e
                            )
                        }
                    }

                    // Awaiting in this order does not serialise the work, because async has
                    // already started all three requests.
                    val userDetailResult = userDetailDef.await()
                    val subscriptionCheckResult = subscriptionCheckDef.await()
                    val userSubscriptionsResult = userSubscriptionsDef.await()

                    if (
                        userDetailResult is ApiResult.ApiSuccess &&
                        subscriptionCheckResult is ApiResult.ApiSuccess &&
                        userSubscriptionsResult is ApiResult.ApiSuccess
                    ) {
                        val userDetail = userDetailResult.value
                        val subscriptionCheck = PurchaseTokenMapper.toEntities(subscriptionCheckResult.value)
                        // A null list becomes empty.
                        val userSubscriptions = userSubscriptionsResult.value.orEmpty()

                        Logger.log("SyncAccountSubscriptionUseCase: All parallel requests success. Saving to DataStore.")

                        // A missing first or last name is saved as an empty string.
                        dataStoreRepository.saveName(
                            userDetail.data?.firstName ?: "",
                            userDetail.data?.lastName ?: ""
                        )

                        // Preferences are derived from the mapped check rather than the raw
                        // response, so what is saved follows the mapper's output.
                        val userInfoPrefs = SubscriptionMapper.toUserInfoSubs(subscriptionCheck)
                        saveUserInfoPrefUseCase(userInfoPrefs)

                        Logger.log("SyncAccountSubscriptionUseCase: Sync completed successfully")
                        ApiResult.ApiSuccess(
                            SyncAccountSubscriptionEntities(
                                userDetail = userDetail,
                                subscriptionCheck = subscriptionCheck,
                                userSubscriptions = userSubscriptions
                            )
                        )
                    } else {
                        Logger.log("SyncAccountSubscriptionUseCase: One or more parallel requests failed")
                        // The first failed result is passed on as is
                        val failedResult = when {
                            userDetailResult !is ApiResult.ApiSuccess -> userDetailResult
                            subscriptionCheckResult !is ApiResult.ApiSuccess -> subscriptionCheckResult
                            else -> userSubscriptionsResult
                        }
                        // The cast is unchecked because of generic erasure, so it is not verified
                        // at runtime and does not throw here.
                        @Suppress("UNCHECKED_CAST")
                        failedResult as ApiResult<SyncAccountSubscriptionEntities>
                    }
                }
            } else {
                Logger.log("SyncAccountSubscriptionUseCase: createPurchase failed: ${purchaseResponse.message}")
                // A null code falls back to 400 and a null message to Purchase failed; for
                // example, a null code and a null message give ApiFailed(400, Purchase failed).
                ApiResult.ApiFailed(
                    code = purchaseResponse.code ?: 400,
                    message = purchaseResponse.message ?: "Purchase failed",
                    throwable = null
                )
            }
        } catch (e: Exception) {
            // Covers failures from the data store read and writes, the purchase call,
            // getUserDetail, the mappers and the preference save.
            Logger.log("SyncAccountSubscriptionUseCase: Exception occurred: ${e.message}")
            ApiResult.ApiNetworkFailed(
                message = e.message,
                throwable = e
            )
        }
    }
}
