/*
 * Loads an article's detail, comments, related articles and e-paper pages, checks subscriptions,
 * and drives the Play Billing purchase flow for the article screen. Each public method launches a
 * coroutine in viewModelScope, calls a use case or the repository, wraps the outcome in ApiResult
 * or Outcome, and writes it to a private LiveData that the screen reads through a matching getter.
 * Methods needing a bearer token first obtain it through
 * getAccessTokenPrefUseCase.accessTokenCheck and then call their token-taking overload. The
 * LiveData fields are the only state shared between calls.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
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
import app.result.ApiResult
import retrofit2.HttpException
import app.util3.StringHelper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.article.ArticleRepositoryImpl
import authtoken.GetAccessTokenPrefUseCase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.comment2.GetCommentsUseCase
import crypto.hmacSha256
import app.detail.usecase.GetDetailArticleUseCase
import epaper2.EpaperRepositoryHolder
import app.epaper4.EpaperArticleEntities
import app.epaper.usecase.GetEpaperListArticleUseCase
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.service.model.cds.detail.defaults.DetailArticles
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.supervisorScope
import extension.FragmentNavigator
import app.payment2.CheckPurchaseTokenUseCase
import app.payment2.GetProductDetailsUseCase
import app.payment2.GetPurchaseProductsUseCase
import app.payment2.ProcessPurchaseUseCase
import app.payment2.SubscriptionUseCases
import app.model2.HandlePurchaseResultModel
import app.model2.PaywallDetailModel
import app.model2.SetPaywallModel
import related.GetRelatedAIUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.result.Outcome
import app.result.SingleLiveEvent
import app.subscription.model.PurchaseTokenEntities
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import usecase.UserInfoUseCaseImpl
import app.util.isDevFlagOff
import app.webview.WebViewHelper
import extension.FragmentNavigator.closeFragment

/**
 * Only part of the injected use cases is forwarded to ArticleBaseViewModel; the methods below use
 * the rest, plus detailCommentUseCase, relatedAIUseCase and createPurchaseUseCase, which the base
 * class also receives.
 */
class DetailArticleV2ViewModel(
    stateHandle: SavedStateHandle,
    private val getArticleV2UseCase: GetDetailArticleUseCase,
    private val getArticleUseCase: GetDetailArticleUseCase,
    private val getArticleLatestUseCase: GetLatestArticleV2UseCase,
    private val detailCommentUseCase: GetCommentsUseCase,
    private val setArticleLikeUseCase: LikeArticleUseCase,
    private val createBookmarkUseCase: CreateBookmarkUseCase,
    private val deleteBookmarkUseCase: DeleteBookmarkUseCase,
    private val updatePictureProfileUseCase: UpdatePictureProfileUseCase,
    private val upradeSubscriptionUseCase: UpgradeSubscriptionUseCase,
    private val switchAccountV2UseCase: SwitchAccountV2UseCase,
    private val getSubscriptionDetailUseCase: GetSubscriptionDetailUseCase,
    private val updateReminderTokenUseCase: UpdateReminderTokenUseCase,
    private val deleteReminderTokenUseCase: DeleteReminderTokenUseCase,
    private val relatedAIUseCase: GetRelatedAIUseCase,
    private val getCurrentAccessUseCase: GetCurrentAccessUseCase,
    private val getAvailableTrialsUseCase: GetAvailableTrialsUseCase,
    private val createTrialUseCase: CreateTrialUseCase,

    private val createPurchaseUseCase: CreatePurchaseUseCase,
    private val getChangeLocalIdUseCase: GetChangeLocalIdUseCase,
    private val userInfoPrefUseCase: UserInfoUseCaseImpl,
    private val repository: ArticleRepositoryImpl,
    private val checkPurchaseUseCase: SubscriptionUseCases,
    private val getPurchaseProductsUseCase: GetPurchaseProductsUseCase,
    private val setPurchaseUseCase: GetProductDetailsUseCase,
    internal val handlePurchaseUseCase: ProcessPurchaseUseCase,
    private val sendLogXDetailUseCase: EpaperRepositoryHolder,
    private val getDetailCommentUseCase: GetCommentsUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    internal val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getUserInfoPrefUseCase: UserInfoUseCaseImpl,
    private val getRelatedAIUseCase: GetRelatedAIUseCase,
    private val getEpaperListArticleUseCase: GetEpaperListArticleUseCase,
    private val checkPurchaseTokenUseCase: CheckPurchaseTokenUseCase,
    private val getDetailArticleUseCase: GetDetailArticleUseCase,
    private val dispatcher: CoroutineDispatcher,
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

    // Flow of refresh tokens from preferences; when a comment load starts without a bearer, each
    // emitted token re-runs that load.
    private val refreshToken = PreferenceUtils.getDefault().refreshToken()

    // Receives the section map that getArticleCommentAndRelatedV2 posts, with one key or two, and
    // is exposed through sectionResults.
    private val articleContentState = SingleLiveEvent<Any>()

    // Receives the final result of createPurchaseWithRetry: either the first success or the value
    // left after the last attempt.
    private val purchaseState = SingleLiveEvent<Any>()

    // Tries the purchase until it succeeds or maxAttempts is used up, waiting between attempts
    suspend fun createPurchaseWithRetry(
        requestFactory: () -> PurchaseTokenRequest,
        token: String,
        maxAttempts: Int,
    ) = withContext(Dispatchers.IO) {
        // Starts as ApiLoading, so if no attempt reaches the use case, Loading is the value that
        // gets posted.
        var result: ApiResult<*> = ApiResult.ApiLoading(true)
        var attempt = 0
        // A do-while, so at least one attempt runs even when maxAttempts is zero or negative.
        do {
            // The factory is called on every attempt, so each attempt builds a fresh request.
            val request = requestFactory()
            Logger.log("createPurchaseWithRetry: Create purchase attempt $attempt: $token, $request")
            // When this check fails, the call is skipped but the attempt is still counted toward
            // maxAttempts.
            if (!token.isBlank() && request.isAllBlank()) {
                result = createPurchaseUseCase(token, request)
                // On success the result is posted and the function returns at once, so no further
                // attempts or waits happen.
                if (result is ApiResult.ApiSuccess<*>) {
                    purchaseState.postValue(result)
                    return@withContext
                }
                Logger.log("createPurchaseWithRetry: Request failed on attempt $attempt, $result")
            }
            // With maxAttempts = 3 there are at most three calls and two 700 ms waits, because no
            // wait follows the last attempt.
            attempt++
            if (attempt < maxAttempts) {
                delay(700L)
            }
        } while (attempt < maxAttempts)
        // postValue is used because this runs on Dispatchers.IO rather than the main thread.
        purchaseState.postValue(result)
    }

    fun getArticleCommentAndRelatedV2(
        permalink: String,
        bearerToken: String,
        entities: DetailArticleEntities,
        loadRelatedState: Boolean,
    ) {
        // Without a token, wait for one and load again with it
        if (bearerToken.isEmpty()) {
            // The collector lives in viewModelScope, so it keeps reacting to new tokens until the
            // ViewModel is cleared.
            viewModelScope.launch {
                // Each emission launches a separate load; loads already started are not cancelled
                // by collectLatest, because they run in their own viewModelScope coroutines.
                refreshToken.collectLatest { token ->
                    getArticleCommentAndRelatedV2(permalink, StringHelper.bearerToken(token), entities, loadRelatedState)
                }
            }
            // Returns so that no request is made with the empty token.
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // coroutineScope does not finish until the async blocks inside it have completed, so
            // the map is posted only after both results are known.
            coroutineScope {
                val userInfo = userInfoPrefUseCase().first()
                // Falls back to an empty id when element 9 is missing or not a String.
                val userId = userInfo?.get(9) as? String ?: ""

                // An HttpException becomes ApiFailed carrying its status code; any other exception
                // becomes ApiNetworkFailed.
                val commentResult: ApiResult<*> =
                    try {
                        val comments =
                            async {
                                // A failed call is held in the Result and rethrown after await,
                                // so it reaches the error branches below.
                                runCatching {
                                    detailCommentUseCase.getComments(permalink, bearerToken)
                                }
                            }.await().getOrThrow()
                        ApiResult.ApiSuccess(comments)
                    } catch (e: HttpException) {
                        ApiResult.ApiFailed(e.code(), "[HTTP] error ${e.message} please retry", e)
                    } catch (e: Exception) {
                        ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
                    }

                // Null when related items are not requested, which makes the posted map hold only
                // the comment key.
                val relatedResult: ApiResult<*>? =
                    if (loadRelatedState) {
                        try {
                            val related =
                                async {
                                    runCatching {
                                        // Arguments: a null id becomes an empty string, and
                                        // category names are joined with commas, so categories
                                        // named "News", null and "Sport" give "News,,Sport". An
                                        // empty user id is replaced by a fixed id.
                                        relatedAIUseCase(
                                            entities.id?.toString() ?: "",
                                            userId.ifEmpty { "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d" },
                                            entities.categories?.joinToString(",") { it?.name ?: "" } ?: "",
                                        )
                                    }
                                }.await().getOrThrow()
                            ApiResult.ApiSuccess(related)
                        } catch (e: HttpException) {
                            ApiResult.ApiFailed(e.code(), "[HTTP] error ${e.message} please retry", e)
                        } catch (e: Exception) {
                            ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
                        }
                    } else {
                        null
                    }

                // Observers read the results by the keys "article_detail_comment" and
                // "article_detail_related".
                if (relatedResult != null) {
                    articleContentState.postValue(
                        mapOf(
                            "article_detail_comment" to commentResult,
                            "article_detail_related" to relatedResult,
                        ),
                    )
                } else {
                    articleContentState.postValue(mapOf("article_detail_comment" to commentResult))
                }
            }
        }
    }


    private val resultMap = MutableLiveData<Map<String, ApiResult<Any>>>()

    private val detailArticleResult = MutableLiveData<ApiResult<DetailArticles?>>()
    private val detailEntitiesResult = MutableLiveData<ApiResult<DetailArticleEntities?>>()
    private val errorLiveData = MutableLiveData<Exception>()


    private val purchaseStatus = MutableLiveData<PaywallDetailModel>()

    private val paymentCheckedState = MutableLiveData<SetPaywallModel>()

    private val billingResultState = MutableLiveData<Outcome<BillingFlowParams>>()

    internal val relatedEpaperState = MutableLiveData<Outcome<HandlePurchaseResultModel>>()

    private val articleCdsState = MutableLiveData<ApiResult<PurchaseTokenEntities>>()

    internal var subscriptionCheckState = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()

    private val isLoading = MutableLiveData<Boolean>()

    private val purchaseResultsByProduct = MutableLiveData<Map<SubscriptionCheckEntities, ApiResult<Any>>>()

    private val subscriptionCheckDTOState = MutableLiveData<ApiResult<CheckSubscriptionDTO>>()

    companion object

    // Makes a single attempt, with no retry, and sets articleCdsState on the main thread that
    // viewModelScope uses by default.
    fun createPurchase(bearer: String, body: PurchaseTokenRequest) {
        viewModelScope.launch {
            val articleCds = createPurchaseUseCase.invoke(bearer, body)
            articleCdsState.value = articleCds
        }
    }



    fun requestPurchaseBody(
        bearer: String,
        maxRetry: Int = 3,
        bodyCallback: () -> PurchaseTokenRequest
    ) {
        viewModelScope.launch {
            // retries with a fresh body until the purchase is created or maxRetry is reached
            var attempt = 0
            var result: ApiResult<PurchaseTokenEntities>
            do {
                // bodyCallback is called on every attempt. With maxRetry = 3 there are at most
                // three calls and no wait between them, and any maxRetry below 1 still gives one
                // call. The last result is stored, whether it succeeded or not.
                result = createPurchaseUseCase.invoke(bearer, bodyCallback())
                attempt++
            } while (result !is ApiResult.ApiSuccess<*> && attempt < maxRetry)
            articleCdsState.value = result
        }
    }


    fun getArticleCommentAndRelatedV2(
        postName: String,
        data: DetailArticleEntities,
        isComment: Boolean
    ) {
        viewModelScope.launch( dispatcher ) {
            // A null bearer becomes an empty string, which sends the other overload into its
            // branch that waits for a refresh token.
            getAccessTokenPrefUseCase.accessTokenCheck { bearer ->
                getArticleCommentAndRelatedV2(postName, bearer.orEmpty(), data, isComment)
            }
        }
    }



    // Returns the mutable LiveData itself, so callers can also write to it.
    fun getPaymentCheckedState(): MutableLiveData<SetPaywallModel> {
        return paymentCheckedState
    }
    fun getSubscriptionCheckDTOState(): LiveData<ApiResult<CheckSubscriptionDTO>> {
        return subscriptionCheckDTOState
    }

    fun getArticleCdsState(): LiveData<ApiResult<PurchaseTokenEntities>> {
        return articleCdsState
    }

    fun getDetailArticleCds(postName: String, bearer: String, keyHash: String? = null) {
        viewModelScope.launch(dispatcher) {
            try {
                // A null keyHash is sent as an empty string.
                val articleCds = repository.fetchDetailArticles(postName, bearer, keyHash.orEmpty())
                detailArticleResult.postValue(ApiResult.ApiLoading(true))
                detailArticleResult.postValue(ApiResult.ApiSuccess(articleCds))
            } catch (e: HttpException) {
                detailArticleResult.postValue(ApiResult.ApiFailed(
                    e.code(),
                    "[HTTP] error ${e.message} please retry",
                    e
                ))
                // stops this coroutine after the failure has been reported
                throw CancellationException()
            } catch (e: IOException) {
                // Only HttpException and IOException are turned into results here; other
                // exceptions are not caught in this method.
                detailArticleResult.postValue(ApiResult.ApiNetworkFailed(
                    "[IO] error ${e.message} please retry",
                    e
                ))
            }
        }
    }

    fun getDetailArticleCdsV2(
        postName: String
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is posted before the request, and a null detail posts nothing more, so
                // Loading stays the last value.
                detailEntitiesResult.postValue(ApiResult.ApiLoading(true))
                val getArticleDetail = getDetailArticleUseCase.getArticleDetailArticle(postName)
                getArticleDetail?.let {
                    detailEntitiesResult.postValue(ApiResult.ApiSuccess(it))
                }
            } catch (e: HttpException) {
                detailEntitiesResult.postValue(ApiResult.ApiFailed(
                    e.code(),
                    "[HTTP] error ${e.message} please retry",
                    e
                ))
                // Only HTTP failures also reach errorLiveData, which refreshFailed exposes; other
                // exceptions update detailEntitiesResult alone.
                errorLiveData.postValue(e)
            } catch (e: Exception) {
                detailEntitiesResult.postValue(ApiResult.ApiNetworkFailed(
                    "[IO] error ${e.message} please retry",
                    e
                ))
            }
        }
    }


    fun getDetailEntitiesState() : LiveData<ApiResult<DetailArticleEntities?>>{
        return detailEntitiesResult
    }

    fun getRelatedEpaperState(): LiveData<Outcome<HandlePurchaseResultModel>> {
        return relatedEpaperState
    }

    fun getResultMapState(): LiveData<Map<String, ApiResult<Any>>> {
        return resultMap
    }

    fun getPaymentChecked(billingClient: BillingClient, sku: String) {
        viewModelScope.launch {
            val setPaywall = checkPurchaseUseCase.queryPurchases(billingClient)
            // Pairs the queried purchases with the sku the caller asked about, so the observer
            // knows which product the result concerns.
            paymentCheckedState.value = SetPaywallModel(setPaywall, sku)

        }
    }

    fun getPaymentProducts(billingClient: BillingClient, productIdList: MutableList<String>) {
        viewModelScope.launch {
            // A null product list leaves purchaseStatus unchanged.
            getPurchaseProductsUseCase.invoke(billingClient, productIdList)
                ?.let { purchaseStatus.value = it }
        }
    }


    fun onPurchasesUpdated(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchases: List<Purchase>?,
        sku: String
    ) {
        // Runs in viewModelScope, so handling the billing callback stops if the ViewModel is
        // cleared.
        viewModelScope.launch {
            paywallHandledCoroutine(purchases, sku, this@DetailArticleV2ViewModel, billingResult, billingClient)
        }
    }

    fun getPurchaseStatusState(): LiveData<PaywallDetailModel> {
        return purchaseStatus
    }

    fun getPurchaseTokenChecked(
        token: String
    ) {
        // Converts milliseconds to Unix seconds, for example 12_345_678 ms gives 12_345. The same
        // value is signed and sent, so both are computed once, before the launch.
        val timestamp = System.currentTimeMillis() / 1000
        val apiKey = hmacSha256("${timestamp}", "")
        viewModelScope.launch {
            subscriptionCheckDTOState.value = checkPurchaseTokenUseCase.invoke(apiKey, timestamp, token , 2)
        }
    }

    fun fetchEpaperPrint(
        bearer: String,
        printDate: String,
        printPage: String,
        onResult: ((EpaperArticleEntities?) -> Unit)? = null
    ) {
        // onResult runs inside this coroutine, on the injected dispatcher. When onResult is null
        // the page is still fetched, but the result is dropped.
        viewModelScope.launch(dispatcher) {
            val epaper = getEpaperListArticleUseCase.invoke(bearer, printDate = printDate, printPage = printPage, nextPage = null)
            onResult?.invoke(epaper)
        }
    }

    fun getRelatedEPaper(
        printDate: String,
        printPage: String,
        onResult: ((EpaperArticleEntities?) -> Unit)?
    ) {
        viewModelScope.launch( dispatcher ) {
            // A null bearer is passed on as an empty string; fetchEpaperPrint then starts its own
            // coroutine.
            getAccessTokenPrefUseCase.accessTokenCheck { bearer ->
                fetchEpaperPrint(bearer.orEmpty(), printDate, printPage, onResult)
            }
        }
    }


    fun getBillingResultState(): MutableLiveData<Outcome<BillingFlowParams>> {
        return billingResultState
    }

    fun getSubscriptionCheckState(): LiveData<ApiResult<SubscriptionCheckEntities>> {
        return subscriptionCheckState
    }

    fun getSubscriptionCheck(id: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                // The check's result is always posted wrapped as ApiSuccess.
                getAccessTokenPrefUseCase.accessTokenCheck { bearer ->
                    subscriptionCheckState.postValue(ApiResult.ApiSuccess(getSubscriptionCheckUsecase.invoke(bearer.orEmpty(), id)))
                }
            } catch (e : HttpException){
                Logger.log("Error: $e")
                // Failures are also posted as ApiSuccess, holding the stored fallback from
                // getUserInfoSubscriptionErrorUseCase or empty entities, so observers never
                // receive a failure state from this method. Both catch branches behave the same.
                subscriptionCheckState.postValue(
                    ApiResult.ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
                )

            }catch (e: Exception){
                Logger.log("Error: $e")
                subscriptionCheckState.postValue(
                    ApiResult.ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
                )
            }
        }
    }

    fun logDetailError(data: DetailArticleEntities, fragment: Fragment, exception: Exception) {
        // open in webview
        if (data.permalink != null) {
            // With a null context the web view is skipped, but the fragment is still closed.
            // Without a permalink, only the error reporting below runs.
            fragment.context?.let { context ->
                WebViewHelper.openInWebView(context, data.permalink, data.title ?: "")
            }
            fragment.closeFragment()
        }

        // The exception is reported only when the dev flag is off. The custom keys give context:
        // null permalink and title are stored as empty strings.
        if (isDevFlagOff()) {
            val crashReporter = FirebaseCrashlytics.getInstance()
            crashReporter.setCustomKey(
                "subscription_status", KompasApp.getSubscriptionManager().isSubscribed())
            crashReporter.setCustomKey("permalink", data.permalink ?: "")
            crashReporter.setCustomKey("title", data.title ?: "")
            crashReporter.setCustomKey("fragment", fragment::class.simpleName.orEmpty())
            crashReporter.recordException(exception)
        }
    }

    fun setPaywallPurchased(billingClient: BillingClient, id : String){
        viewModelScope.launch {
            val setPurchase = setPurchaseUseCase.getProductDetails(billingClient, id)
            // Stores the Outcome of the product-details lookup for id; the screen reads it through
            // getBillingResultState.
            billingResultState.value = setPurchase
        }
    }

    /** The failure of the last article request made by getDetailArticleCdsV2. */
    fun refreshFailed(): LiveData<Exception> = errorLiveData

    /** The comments and related articles of the article, keyed by section, as getArticleCommentAndRelatedV2 posts them. */
    @Suppress("UNCHECKED_CAST")
    fun sectionResults(): LiveData<Map<String, ApiResult<Any>>> = articleContentState as LiveData<Map<String, ApiResult<Any>>>
}
