package id.kompas.app.refactor.presentation.view.detail.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import comment.DetailCommentUseCase
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.payment2.CreatePurchaseUseCase
import related.GetRelatedArticleAIUseCase
import app.result.ApiResult
import retrofit2.HttpException
import userinfo.UserInfoPrefUseCase
import app.util3.StringHelper

class DetailArticleV2ViewModel(
    stateHandle: SavedStateHandle,
    private val getArticleV2UseCase: GetArticleDetailV2UseCase,
    private val getArticleUseCase: GetArticleDetailUseCase,
    private val getArticleLatestUseCase: GetLatestArticleV2UseCase,
    private val detailCommentUseCase: DetailCommentUseCase,
    private val setArticleLikeUseCase: LikeArticleUseCase,
    private val createBookmarkUseCase: CreateBookmarkUseCase,
    private val deleteBookmarkUseCase: DeleteBookmarkUseCase,
    private val updatePictureProfileUseCase: UpdatePictureProfileUseCase,
    private val upradeSubscriptionUseCase: UpgradeSubscriptionUseCase,
    private val switchAccountV2UseCase: SwitchAccountV2UseCase,
    private val getSubscriptionDetailUseCase: GetSubscriptionDetailUseCase,
    private val updateReminderTokenUseCase: UpdateReminderTokenUseCase,
    private val deleteReminderTokenUseCase: DeleteReminderTokenUseCase,
    private val relatedAIUseCase: GetRelatedArticleAIUseCase,
    private val getCurrentAccessUseCase: GetCurrentAccessUseCase,
    private val getAvailableTrialsUseCase: GetAvailableTrialsUseCase,
    private val createTrialUseCase: CreateTrialUseCase,

    private val createPurchaseUseCase: CreatePurchaseUseCase,
    private val getChangeLocalIdUseCase: GetChangeLocalIdUseCase,
    private val userInfoPrefUseCase: UserInfoPrefUseCase,
) : ArticleBaseViewModel(
        getArticleV2UseCase,
        getArticleUseCase,
        getArticleLatestUseCase,
        detailCommentUseCase,
        setArticleLikeUseCase,
        createBookmarkUseCase,
        deleteBookmarkUseCase,
        updateReminderTokenUseCase,
        deleteReminderTokenUseCase,
        relatedAIUseCase,
        userInfoPrefUseCase,
        getCurrentAccessUseCase,
        getAvailableTrialsUseCase,
        createTrialUseCase,
        upradeSubscriptionUseCase,
        switchAccountV2UseCase,
        getSubscriptionDetailUseCase,
        createPurchaseUseCase,
        getChangeLocalIdUseCase,
    ),
    ViewModelDebounce {

    private val refreshToken = PreferenceUtils.getDefault().refreshToken()

    private val articleContentState = UniqueState<Any>()

    private val purchaseState = UniqueState<Any>()

    // Tries the purchase until it succeeds or maxAttempts is used up, waiting between attempts
    suspend fun createPurchaseWithRetry(
        requestFactory: () -> PurchaseTokenRequest,
        token: String,
        maxAttempts: Int,
    ) = withContext(Dispatchers.IO) {
        // Stays ApiLoading(true) if no attempt reaches the use case, for example when the token is
        // blank every time, and that value is what gets emitted at the end.
        var result: ApiResult<*> = ApiResult.ApiLoading(true)
        var attempt = 0
        // A do-while, so at least one attempt runs even when maxAttempts is zero or negative.
        do {
            // The request is rebuilt on every attempt, so the factory can supply newer data on a
            // retry.
            val request = requestFactory()
            Logger.log("createPurchaseWithRetry: Create purchase attempt $attempt: $token, $request")
            if (!token.isBlank() && request.isValid()) {
                result = createPurchaseUseCase(token, request)
                if (result is ApiResult.ApiSuccess<*>) {
                    purchaseState.n(result)
                    // Returning here skips the final emission, so a success is emitted exactly
                    // once.
                    return@withContext
                }
                Logger.log("createPurchaseWithRetry: Request failed on attempt $attempt, $result")
            }
            attempt++
            if (attempt < maxAttempts) {
                delay(700L)
            }
        } while (attempt < maxAttempts)
        // Emits the last failure, or the loading value if no call was made.
        purchaseState.n(result)
    }

    fun getArticleCommentAndRelatedV2(
        permalink: String,
        bearerToken: String,
        entities: DetailArticleEntities,
        loadRelatedState: Boolean,
    ) {
        // Without a token, wait for one and load again with it
        if (bearerToken.isEmpty()) {
            viewModelScope.launch {
                // Every token the flow emits triggers a fresh load with the formatted token.
                refreshToken.collectLatest { token ->
                    getArticleCommentAndRelatedV2(permalink, StringHelper.format(token), entities, loadRelatedState)
                }
            }
            // Returning keeps any request from going out with an empty bearer token.
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            coroutineScope {
                val userInfo = userInfoPrefUseCase().first()
                // The cast needs element 9 to be a non-null String.
                val userId = userInfo?.get(9) as String

                val commentResult: ApiResult<*> =
                    try {
                        // Awaited at once, so related articles are only requested after the
                        // comments call finishes.
                        val comments =
                            async {
                                // A failed call becomes null here, so the result is ApiSuccess
                                // carrying null rather than an error.
                                runCatching {
                                    detailCommentUseCase(permalink, bearerToken)
                                }.getOrNull()
                            }.await()
                        ApiResult.ApiSuccess(comments)
                    } catch (e: HttpException) {
                        ApiResult.ApiHttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                    } catch (e: Exception) {
                        ApiResult.ApiError("[IO] error ${e.message} please retry", e)
                    }

                val relatedResult: ApiResult<*>? =
                    if (loadRelatedState) {
                        try {
                            val related =
                                async {
                                    runCatching {
                                        relatedAIUseCase(
                                            entities.id ?: "",
                                            userId.ifEmpty { "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d" },
                                            entities.categories?.joinToString(",") { it?.name ?: "" } ?: "",
                                        )
                                    }.getOrNull()
                                }.await()
                            ApiResult.ApiSuccess(related)
                        } catch (e: HttpException) {
                            ApiResult.ApiHttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                        } catch (e: Exception) {
                            ApiResult.ApiError("[IO] error ${e.message} please retry", e)
                        }
                    } else {
                        null
                    }

                // The related key is only in the map when loadRelatedState is true.
                if (relatedResult != null) {
                    articleContentState.n(
                        mapOf(
                            "article_detail_comment" to commentResult,
                            "article_detail_related" to relatedResult,
                        ),
                    )
                } else {
                    articleContentState.n(mapOf("article_detail_comment" to commentResult))
                }
            }
        }
    }
}
