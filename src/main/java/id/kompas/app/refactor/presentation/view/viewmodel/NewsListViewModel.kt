/*
 * Holds the state of a news list screen. Each public fetch method starts a coroutine in
 * viewModelScope, calls a repository or use case, and writes the outcome into its own LiveData,
 * which the view observes. Article feeds first post ApiLoading and then the repository's
 * ApiResult. An HttpException becomes ApiFailed with the status code and error body, and an
 * IOException becomes ApiNetworkFailed. Subscription, ads and plan loads post no loading state; on
 * failure they either substitute a fallback or only log. The methods share no state beyond the
 * injected dependencies, each call launches a fresh coroutine, and whichever call finishes last
 * sets the value observers see.
 */
package id.kompas.app.refactor.presentation.view.viewmodel

import ads.AdsSettingUseCase
import ads.setting.AdsSetting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription.store.SubscriptionStore
import app.subscription2.SubscriptionCheckUseCase
import app.paywall5.PaywallDataSource
import id.kompas.app.service.model.paywallBanner.PaywallProductPackage
import authtoken.GetAccessTokenPrefUseCase
import logging.Logger
import id.kompas.app.service.model.cds.article.Article
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import latest.LatestFragment
import live.report.LiveReportEntities
import repository2.NewsListRepository
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase
import usecase.livereport.GetLiveReportUseCase

/**
 * Only fetchMembershipPlans, getSubscriptionCheck and getAdsSetting use the injected dispatcher.
 * The other loaders run on viewModelScope's default, the main dispatcher. Because the first three
 * assign LiveData.value directly, which is only allowed on the main thread, the dispatcher passed
 * in must run on the main thread.
 */
class NewsListViewModel(
    private val _repository: NewsListRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getHomeIframeUseCase: SubscriptionStore,
    private val getLiveReportUseCase: GetLiveReportUseCase,
    private val getAdsSetting: AdsSettingUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val paywallRepository: PaywallDataSource,
) : ViewModel() {

    /**
     * Public and mutable, and no method in this class writes it, so its value is only what outside
     * code sets. The same holds for articleState, genericState and actionState.
     */
    val loadResultsState = MutableLiveData<Map<String, ApiResult<Any>>>()

    /**
     * Each feed pairs a private MutableLiveData with a read-only LiveData getter, so only this
     * class can post to it.
     */
    private val _latestArticlesState: MutableLiveData<ApiResult<Article>> = MutableLiveData()
    val latestArticlesState: LiveData<ApiResult<Article>> get() = _latestArticlesState

    private val _latestArticleWithCursorState: MutableLiveData<ApiResult<Article>> = MutableLiveData()
    val latestArticleWithCursorState: LiveData<ApiResult<Article>> get() = _latestArticleWithCursorState

    val articleState: MutableLiveData<ApiResult<Article>> = MutableLiveData()

    private val _headlinesArticleWithCursorState: MutableLiveData<ApiResult<Article>> = MutableLiveData()
    val headlinesArticleWithCursorState: LiveData<ApiResult<Article>> get() = _headlinesArticleWithCursorState

    private val _popularArticleState: MutableLiveData<ApiResult<Article>> = MutableLiveData()
    val popularArticleState: LiveData<ApiResult<Article>> get() = _popularArticleState

    val genericState: MutableLiveData<ApiResult<Any>> = MutableLiveData()

    private val _liveReportState: MutableLiveData<ApiResult<LiveReportEntities>> = MutableLiveData()
    val liveReportState: LiveData<ApiResult<LiveReportEntities>> get() = _liveReportState

    val actionState: MutableLiveData<ApiResult<Any>> = MutableLiveData()

    private var _subscriptionCheckState: MutableLiveData<ApiResult<SubscriptionCheckEntities>> = MutableLiveData()
    val subscriptionCheckState: LiveData<ApiResult<SubscriptionCheckEntities>> get() = _subscriptionCheckState

    //ads setting api
    private var _adsSettingState: MutableLiveData<List<AdsSetting>> = MutableLiveData()
    val adsSettingState: LiveData<List<AdsSetting>> get() = _adsSettingState

    /**
     * Exposed through membershipPlans() rather than a property. Its value stays null until the
     * first fetch completes.
     */
    private val membershipPlansState = MutableLiveData<List<PaywallProductPackage.ProductPackage>>()
    fun membershipPlans(): LiveData<List<PaywallProductPackage.ProductPackage>> = membershipPlansState

    /** Loads the subscription plans on sale; a failed load gives an empty list. */
    fun fetchMembershipPlans() {
        // No loading state is posted, so observers see nothing until the list arrives.
        viewModelScope.launch(dispatcher) {
            membershipPlansState.value = paywallRepository.getListProductPackage()
        }
    }


    /**
     * Missing the token does not fail early. A null token gives the header "Bearer " with nothing
     * after the space.
     */
    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {

                val authorization = getAccessTokenPrefUseCase.invoke()
                val result = getSubscriptionCheckUsecase.invoke("Bearer ${authorization ?: ""}")
                _subscriptionCheckState.value = ApiResult.ApiSuccess(result)
            } catch (e: HttpException) {
                Logger.Log2.log("Error: $e")
                val response = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                _subscriptionCheckState.value = ApiResult.ApiSuccess(response)

            } catch (e: IOException) {
                Logger.Log2.log("Error: $e")
                val response = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                _subscriptionCheckState.value = ApiResult.ApiSuccess(response)
            }

        }
    }

    /**
     * Failures are only logged. adsSettingState then keeps its previous value, or null if it was
     * never loaded. Exceptions other than HttpException and IOException are not caught here.
     */
    fun getAdsSetting() {
        viewModelScope.launch(dispatcher) {
            Logger.Log2.log("getAdsSetting::get")
            try {
                _adsSettingState.value = getAdsSetting.getAdsSetting()
            } catch(e: HttpException) {
                Logger.Log2.log("getAdsSetting::HttpException")
            } catch (e: IOException) {
                Logger.Log2.log("getAdsSetting::IOException")
            }
        }
    }

    //Get headlines news with cursor
    fun getHeadlinesArticleWithCursor(cursor: Int){
        viewModelScope.launch {
            try {
                val authorization = getAccessTokenPrefUseCase.invoke()
                val authHeader = "Bearer $authorization"
                // Loading is posted only after the token is read, so an exception from the token
                // lookup leaves the previous state in place.
                _headlinesArticleWithCursorState.value = ApiResult.ApiLoading(true)
                // The repository returns a complete ApiResult, which is posted as is. Only
                // exceptions it throws reach the catch blocks below.
                val response = _repository.getHeadlinesArticleWithCursor(authHeader, cursor)
                _headlinesArticleWithCursorState.value = response

            } catch (httpError: HttpException) {
                // The error body is read once as text. It is null when there is no response or no
                // error body.
                _headlinesArticleWithCursorState.value = ApiResult.ApiFailed(
                    httpError.code(),
                    httpError.response()?.errorBody()?.charStream()?.readText(),
                    httpError)
                // Throwing CancellationException ends the coroutine as cancelled rather than
                // failed, so the error never reaches the uncaught exception handler. The ApiFailed
                // state has already been posted by then, and the other loaders follow the same
                // pattern.
                throw CancellationException()
            } catch (err: IOException) {
                // The message of an IOException may be null, and ApiNetworkFailed receives it
                // unchanged.
                _headlinesArticleWithCursorState.value = ApiResult.ApiNetworkFailed(err.message, err)
            }
        }
    }

    //Get latest news with cursor
    fun getLatestArticleWithCursor(cursor: Int, bearer: String) {
        viewModelScope.launch {
            try {
                _latestArticleWithCursorState.value = ApiResult.ApiLoading(true)
                // The category id comes from a static call on LatestFragment, not from the
                // arguments. The cursor is passed to the repository unchanged.
                val categoryId = LatestFragment.getArticleListUrl()
                val result = _repository.getArticlesWithCursor(categoryId, cursor)
                _latestArticleWithCursorState.value = result

            } catch (httpError: HttpException) {
                _latestArticleWithCursorState.value = ApiResult.ApiFailed(
                    httpError.code(),
                    httpError.response()?.errorBody()?.charStream()?.readText(),
                    httpError)
                throw CancellationException()
            } catch (err: IOException) {
                _latestArticleWithCursorState.value = ApiResult.ApiNetworkFailed(err.message, err)
            }
        }
    }

    //Get latest news (no cursor)
    fun getLatestArticles() {
        viewModelScope.launch {
            try {
                //getting auth token
                val authorization = getAccessTokenPrefUseCase?.invoke()
                _latestArticlesState.value = ApiResult.ApiLoading(true)
                // The category id is the same one getLatestArticleWithCursor uses, so both feeds
                // read one category, one without a cursor and one with.
                val categoryId = LatestFragment.getArticleListUrl()
                val response = _repository.getArticles(categoryId)
                _latestArticlesState.value = response
            } catch (httpError: HttpException) {
                _latestArticlesState.value = ApiResult.ApiFailed(
                    httpError.code(),
                    httpError.response()?.errorBody()?.charStream()?.readText(),
                    httpError)
                throw CancellationException()
            } catch (err: IOException) {
                _latestArticlesState.value = ApiResult.ApiNetworkFailed(err.message, err)
            }
        }
    }

    //Get live report
    fun getLiveReportV3(){
            viewModelScope.launch {
                try {
                    //getting auth token
                    val authorization = getAccessTokenPrefUseCase?.invoke()
                    // No loading state is posted for live reports. The use case returns bare
                    // entities, which are wrapped in ApiSuccess here.
                    val result = getLiveReportUseCase("Bearer $authorization")
                    _liveReportState.value = ApiResult.ApiSuccess(result)
                } catch (httpError: HttpException) {
                    _liveReportState.value = ApiResult.ApiFailed(
                        httpError.code(),
                        httpError.response()?.errorBody()?.charStream()?.readText(),
                        httpError)
                    throw CancellationException()
                } catch (err: IOException) {
                    _liveReportState.value = ApiResult.ApiNetworkFailed(err.message, err)
                }
            }
        }

    //Get popular news (no cursor)
    fun getPopularArticle(){
        viewModelScope.launch {
            // The nested coroutineScope does not change the outcome. The CancellationException
            // thrown inside it propagates out and cancels this launch, just as in the other
            // loaders.
            coroutineScope {
                try {
                    // Loading is posted before the request, so an observer sees ApiLoading and
                    // then exactly one result or failure for each call.
                    _popularArticleState.value = ApiResult.ApiLoading(true)
                    val result = _repository.getPopularArticle()
                    _popularArticleState.value = result
                } catch (httpError: HttpException) {
                    _popularArticleState.value = ApiResult.ApiFailed(
                        httpError.code(),
                        httpError.response()?.errorBody()?.charStream()?.readText(),
                        httpError)
                    throw CancellationException()
                } catch (err: IOException) {
                    _popularArticleState.value = ApiResult.ApiNetworkFailed(err.message, err)
                }
            }
        }
    }
}
