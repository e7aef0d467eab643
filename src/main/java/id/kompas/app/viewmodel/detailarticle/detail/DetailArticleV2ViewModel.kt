/*
 * Holds the state for an article detail screen. It loads the article, then its comments and
 * related articles, checks the reader's subscription, drives Play Billing purchase steps and posts
 * a tracking log. Each public method launches a coroutine in viewModelScope and publishes its
 * result to its own LiveData for the screen to observe. None of them returns a value directly.
 * fetchDetail writes articleState first and detailState afterwards, because related articles are
 * requested with the permalink and categories of the loaded article. The purchase methods keep no
 * shared state, so the caller passes the BillingClient and SKU on every call.
 */
package id.kompas.app.viewmodel.detailarticle.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.service.model.cds.detail.defaults.DetailArticles
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import logging.Logger
import id.kompas.app.service.tracker.model.logX.LogXDetailModel as LogXModel
import state.UiState
import app.payment2.SubscriptionUseCases as CheckPurchaseUseCase
import app.payment2.CreatePurchaseUseCase
import app.payment2.GetPurchaseProductsUseCase
import app.payment2.ProcessPurchaseUseCase as HandlePurchaseUseCase
import app.payment2.GetProductDetailsUseCase as SetPurchaseUseCase
import app.logx.LogXRepository as SendLogXDetailUseCase
import app.comment2.GetCommentsUseCase as GetDetailCommentUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import usecase.UserInfoUseCase as GetUserInfoPrefUseCase
import related.GetRelatedAIUseCase
import app.article.ArticleRepositoryImpl
import app.subscription.model.SubscriptionCheckEntities
import sku.SkuPurchaseResult as CheckPurchaseState
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClient

/**
 * fetchDetail, checkSubscription and sendLogX run on the injected dispatcher. The billing methods
 * run on viewModelScope's own dispatcher and publish through postValue.
 */
class DetailArticleV2ViewModel(
    private val repository: ArticleRepositoryImpl,
    private val checkPurchaseUseCase: CheckPurchaseUseCase,
    private val getPurchaseProductsUseCase: GetPurchaseProductsUseCase,
    private val setPurchaseUseCase: SetPurchaseUseCase,
    private val handlePurchaseUseCase: HandlePurchaseUseCase,
    private val createPurchaseUseCase: CreatePurchaseUseCase,
    private val sendLogXDetailUseCase: SendLogXDetailUseCase,
    private val getDetailCommentUseCase: GetDetailCommentUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getUserInfoPrefUseCase: GetUserInfoPrefUseCase,
    private val getRelatedAIUseCase: GetRelatedAIUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    // Comment and related-article results keyed by section
    private val _detailState: MutableLiveData<Map<String, UiState<Any?>>> = MutableLiveData()
    /**
     * Only fetchDetail writes this, after both the comment and related requests finish. Each entry
     * holds its own Success, HttpError or IoError, so a failure in one section does not hide the
     * other.
     */
    val detailState: LiveData<Map<String, UiState<Any?>>> get() = _detailState
    private val _articleState: MutableLiveData<UiState<Any>> = MutableLiveData()
    /**
     * Set to Loading and then Success back to back once the article has arrived, or to HttpError
     * or IoError if the request fails.
     */
    val articleState: LiveData<UiState<Any>> get() = _articleState

    private val _purchaseProductsState = MutableLiveData<Any>()
    val purchaseProductsState: LiveData<Any> get() = _purchaseProductsState
    /**
     * Unlike the other purchase states, this and setPurchaseState are exposed as MutableLiveData,
     * so observers can also write them.
     */
    val checkPurchaseState = MutableLiveData<CheckPurchaseState>()
    val setPurchaseState = MutableLiveData<Any>()
    private val _purchaseStatusState = MutableLiveData<Any>()
    val purchaseStatusState: LiveData<Any> get() = _purchaseStatusState
    private val _createPurchaseState = MutableLiveData<Any>()
    val createPurchaseState: LiveData<Any> get() = _createPurchaseState
    private var _userInfoState: MutableLiveData<UiState<Any>> = MutableLiveData()
    val userInfoState: LiveData<UiState<Any>> get() = _userInfoState

    /**
     * A null referrerPostName is passed on to the repository as an empty string.
     */
    fun fetchDetail(postName: String, bearer: String, referrerPostName: String? = null) {
        viewModelScope.launch(dispatcher) {
            // Starts as an empty DetailArticles so the related request below can still build its
            // arguments through null-safe fallbacks when the IO branch absorbs a failure.
            var detail = DetailArticles()
            supervisorScope {
                try {
                    detail =
                        repository.fetchDetailArticles(postName, bearer, referrerPostName ?: "")
                    _articleState.value = UiState.Loading(true)
                    _articleState.value = UiState.Success(detail)
                } catch (e: HttpException) {
                    _articleState.value =
                        UiState.HttpError(
                            e.code(),"[HTTP] error ${e.message} please retry", e
                        )
                    // Throwing CancellationException leaves the supervisorScope block here. On an
                    // HTTP error, neither comments nor related articles are requested and
                    // detailState keeps its previous value. launch treats this exception as
                    // cancellation rather than a crash.
                    throw CancellationException()
                } catch (e: IOException) {
                    // An IO failure is not rethrown, so execution continues with the empty detail
                    // and still loads comments and related articles.
                    _articleState.value = UiState.IoError("[IO] error ${e.message} please retry", e)
                }

                // Takes only the first emission of the user info flow and casts its element at
                // index 9 to String. A shorter list or a non-String value at that index throws
                // here.
                val authorImage = getUserInfoPrefUseCase().first()[9] as String

                // Load comments and related articles in parallel
                val deferredComment = async {
                    getDetailCommentUseCase.getComments(postName, bearer)
                }

                // When the article failed to load, this is sent with an empty page URL and empty
                // categories.
                val deferredRelatedAPI = async {
                    // When authorImage is empty, a fixed constant id is sent instead. Category
                    // slugs are joined with commas, so slugs "news" and "sport" become
                    // "news,sport", and a null slug adds an empty entry.
                    getRelatedAIUseCase(
                        detail.result?.permalink ?: "",
                        authorImage.ifEmpty { "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d" },
                        detail.result?.category?.joinToString(",") { c -> c.slug.orEmpty() } ?: ""
                    )
                }

                // Awaiting inside try surfaces the request's HttpException or IOException here.
                // Under supervisorScope a failed async child does not cancel its sibling, so the
                // related request still completes.
                val commentResult = try {
                    val contentJson = deferredComment.await()
                    UiState.Success(contentJson)
                } catch (e: HttpException) {
                    UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                } catch (e: IOException) {
                    UiState.IoError("[IO] error ${e.message} please retry", e)
                }

                val relatedResult = try {
                    val contentJson = deferredRelatedAPI.await()
                    UiState.Success(contentJson)
                } catch (e: HttpException) {
                    UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                } catch (e: IOException) {
                    UiState.IoError("[IO] error ${e.message} please retry", e)
                }

                // Both keys are present every time this map is published.
                _detailState.value = mapOf(
                    "article_detail_comment" to commentResult,
                    "article_detail_related" to relatedResult
                )
            }
        }
    }

    /**
     * Sends the stored access token with a "Bearer " prefix, and a null token sends the prefix
     * alone. On an HTTP or IO failure the error is logged, and a fallback entity is published as
     * Success. That fallback comes from getUserInfoSubscriptionErrorUseCase, or is a default
     * SubscriptionCheckEntities when that returns null. As a result, userInfoState never receives
     * an error state from this method.
     */
    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase.invoke()
                val response = getSubscriptionCheckUsecase.invoke("Bearer " + (accessToken ?: ""))
                _userInfoState.value = UiState.Success(response)
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                val error = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                _userInfoState.value = UiState.Success(error)
            } catch (e: IOException) {
                Logger.log("Error: $e")
                val error = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                _userInfoState.value = UiState.Success(error)
            }
        }
    }

    /**
     * Posts whatever createPurchaseUseCase returns, with no error handling around the call.
     */
    fun createPurchase(bearer: String, body: PurchaseTokenRequest) {
        viewModelScope.launch {
            _createPurchaseState.postValue(createPurchaseUseCase(bearer, body))
        }
    }

    fun setPurchase(billingClient: BillingClient, sku: String) {
        viewModelScope.launch {
            setPurchaseState.postValue(setPurchaseUseCase.getProductDetails(billingClient, sku))
        }
    }

    /**
     * Only purchases whose skus list contains the given sku are processed, and a null purchases
     * list posts nothing. Each match posts its own result. Since postValue can coalesce pending
     * updates, observers may see only the last result when several purchases match.
     */
    fun handlePurchase(
        billingResult: BillingResult,
        billingClient: BillingClient,
        purchases: List<Purchase>?,
        sku: String
    ) {
        viewModelScope.launch {
            purchases?.forEach {
                if (it.skus.contains(sku)) {
                    _purchaseStatusState.postValue(
                        handlePurchaseUseCase.processPurchase(
                            billingResult,
                            billingClient,
                            it
                        )!!
                    )
                }
            }
        }
    }

    /**
     * Posts the products for all requested SKUs as a single value.
     */
    fun getPurchaseProducts(billingClient: BillingClient, sku: List<String>) {
        viewModelScope.launch {
            _purchaseProductsState.postValue(getPurchaseProductsUseCase(billingClient, sku)!!)
        }
    }

    /**
     * Pairs the purchase query result with the sku in one value, so the observer knows which
     * product the check was for.
     */
    fun checkPurchase(billingClient: BillingClient, sku: String) {
        viewModelScope.launch {
            checkPurchaseState.postValue(
                CheckPurchaseState(
                    checkPurchaseUseCase.queryPurchases(
                        billingClient
                    ), sku
                )
            )
        }
    }

    /**
     * The success message is logged only after postDetail returns. An IO error is only logged.
     */
    fun sendLogX(bearer: String, model: LogXModel) {
        viewModelScope.launch(dispatcher) {
            try {
                sendLogXDetailUseCase.postDetail(bearer, model)
                Logger.log("SendLogX hit post")
            } catch (e: HttpException) {
                Logger.log("SendLogX [HTTP] error ${e.message}")
                // After logging, an HTTP error ends the coroutine as a cancellation instead of a
                // crash.
                throw CancellationException()
            } catch (e: IOException) {
                Logger.log("SendLogX [IO] error ${e.message}")
            }
        }
    }
}
