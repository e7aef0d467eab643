/*
 * Exposes personalization data to the kid home screen as LiveData, where each request runs in
 * viewModelScope and publishes loading, success or failure states as ApiResult values. Writes go
 * through a private MutableLiveData, and only the read-only LiveData getter is public. Most calls
 * take a caller-supplied bearer string. The cursor article call and the subscription check instead
 * read the stored access token themselves. The subscription check never reports failure: on
 * network or HTTP errors it publishes a fallback entity as a success.
 */
package id.kompas.app.refactor.presentation.view.home.kid.personalization.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.personalization.PersonalizationRepositoryImpl
import app.personalization3.PersonalizationConcurrentUseCase
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.util3.StringHelper
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.personalization.PersonalizationListResponse
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The dispatcher is used for every launch except the cursor article fetch, which runs on
 * viewModelScope's own default dispatcher.
 */
class PersonalizationKidViewModel(
    private val repository: PersonalizationRepositoryImpl,
    private val useCase: PersonalizationConcurrentUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {

    /**
     * Holds whatever map useCase.fetch returns, keyed by string, with no loading state emitted
     * beforehand.
     */
    private val _personalizationMap = MutableLiveData<Map<String, ApiResult<Any>>>()
    val personalizationMap: LiveData<Map<String, ApiResult<Any>>>
        get() = _personalizationMap

    private val _personalizationList = MutableLiveData<ApiResult<PersonalizationListResponse>>()
    val personalizationList: LiveData<ApiResult<PersonalizationListResponse>>
        get() = _personalizationList

    /**
     * Filled by the anonymous list call, which sends no bearer and so stays separate from the
     * signed-in list.
     */
    private val _personalizationListAnon = MutableLiveData<ApiResult<PersonalizationListResponse>>()
    val personalizationListAnon: LiveData<ApiResult<PersonalizationListResponse>>
        get() = _personalizationListAnon


    private val _addPersonalizationResult = MutableLiveData<ApiResult<Any>>()
    val addPersonalizationResult: LiveData<ApiResult<Any>>
        get() = _addPersonalizationResult

    /**
     * Carries a single Article per cursor fetch, so each new page replaces the previous value
     * rather than adding to it.
     */
    private val _articles = MutableLiveData<ApiResult<Article>>()
    val articles: LiveData<ApiResult<Article>>
        get() = _articles

    fun addPersonalizationMultiple(bearer: String,  body: RequestBody){
        // Every .value assignment below requires the injected dispatcher to run on the main
        // thread, because LiveData.setValue may only be called there.
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is set before the request, so observers see it first, then exactly one
                // success or failure. Exceptions other than IOException and HttpException are not
                // caught here.
                _addPersonalizationResult.value = ApiResult.ApiLoading(true)
                val result = repository.addPersonalizations(bearer = bearer, body = body)
                _addPersonalizationResult.value = ApiResult.ApiSuccess(result)
            } catch (e: IOException){
                _addPersonalizationResult.value = ApiResult.ApiNetworkFailed(message = "[IO] error ${e.message} please retry", throwable = e)
            } catch (e: HttpException){
                _addPersonalizationResult.value = ApiResult.ApiFailed(
                    code = e.code(), message = "[HTTP] error ${e.message} please retry", throwable = e)
            }
        }
    }


    fun getPersonalizationArticles(bearer: String){
        viewModelScope.launch(dispatcher) {
            // Publishes the use case's result directly, so any error handling happens inside
            // fetch.
            _personalizationMap.value = useCase.fetch(bearer)
        }
    }

    fun getPersonalizationArticlesWithCursor(cursor: Int){
        viewModelScope.launch {
            try {
                // Loading, the request and success all happen only when accessTokenCheck runs this
                // block with a token, and `it` is then wrapped by StringHelper.bearerToken.
                getAccessTokenPrefUseCase.accessTokenCheck {
                    _articles.value = ApiResult.ApiLoading(true)
                    val bearer = StringHelper.bearerToken(it)

                    val result = repository.getArticlesByCursor(
                        bearer = bearer, nextCursor = cursor
                    )

                    _articles.value = ApiResult.ApiSuccess(result)
                }
            } catch (e: HttpException){
                _articles.value = ApiResult.ApiFailed(
                    code = e.code(), message = "[HTTP] error ${e.message} please retry", throwable = e)
                // The failure state is already published. Throwing CancellationException then ends
                // the coroutine as cancelled, so viewModelScope treats it as normal cancellation
                // and does not report a crash.
                throw CancellationException()
            } catch (e: IOException){
                _articles.value = ApiResult.ApiNetworkFailed(message = "[IO] error ${e.message} please retry", throwable = e)
            }
        }
    }

    /**
     * sortBy defaults to an empty string and is passed to the repository unchanged.
     */
    fun getPersonalizationList(bearer: String, sortBy: String = ""){
        viewModelScope.launch(dispatcher) {
            try {
                _personalizationList.value = ApiResult.ApiLoading(true)
                val result = repository.getPersonalizationList(bearer = bearer, sortBy = sortBy)

                _personalizationList.value = ApiResult.ApiSuccess(result)

            } catch (e: HttpException){
                _personalizationList.value = ApiResult.ApiFailed(
                    code = e.code(),
                    message = "[HTTP] error ${e.message} please retry",
                    throwable = e
                )
                // Same as the cursor fetch: the HTTP failure is published first, and the coroutine
                // then ends as cancelled rather than failed.
                throw CancellationException()
            } catch (e: IOException){
                _personalizationList.value = ApiResult.ApiNetworkFailed(
                    message = "[IO] error ${e.message} please retry",
                    throwable = e
                )
            }
        }
    }

    fun getPersonalizationListAnon(sortBy: String = ""){
        viewModelScope.launch(dispatcher) {
            try {
                _personalizationListAnon.value = ApiResult.ApiLoading(true)
                val result = repository.getPersonalizationListAnon(sortBy = sortBy)

                _personalizationListAnon.value = ApiResult.ApiSuccess(result)

            } catch (e: HttpException){
                _personalizationListAnon.value = ApiResult.ApiFailed(
                    code = e.code(),
                    message = "[HTTP] error ${e.message} please retry",
                    throwable = e
                )
                // An HttpException here also posts ApiFailed with its status code, for example
                // 404, then cancels the coroutine.
                throw CancellationException()
            } catch (e: IOException){
                _personalizationListAnon.value = ApiResult.ApiNetworkFailed(
                    message = "[IO] error ${e.message} please retry",
                    throwable = e
                )
            }
        }
    }


    /**
     * Unlike the other states, this is a var, though it is never reassigned in this class.
     */
    private var _subscriptionCheckResult = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    val subscriptionCheckResult: LiveData<ApiResult<SubscriptionCheckEntities>>
        get() = _subscriptionCheckResult

    /**
     * Emits no loading state, so observers receive only the final ApiSuccess.
     */
    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase.invoke()
                // A null token becomes an empty string, so the header is sent as just "Bearer "
                // followed by nothing.
                val result = getSubscriptionCheckUsecase.invoke("Bearer ${token?:""}")
                _subscriptionCheckResult.value = ApiResult.ApiSuccess(result)
            } catch (e: HttpException) {
                Logger.error("Error: $e")
                // On an HTTP error, the fallback entity from getUserInfoSubscriptionErrorUseCase
                // is published as a success.
                val result = getUserInfoSubscriptionErrorUseCase.invoke()
                if (result != null) {
                    _subscriptionCheckResult.value = ApiResult.ApiSuccess(result)
                } else {
                    // When no fallback exists, a default-constructed SubscriptionCheckEntities is
                    // still published as success, so observers always get a non-null entity.
                    _subscriptionCheckResult.value = ApiResult.ApiSuccess(SubscriptionCheckEntities())
                }

            } catch (e: IOException) {
                Logger.error("Error: $e")
                // The IO path repeats the HTTP fallback exactly: first the stored error entity,
                // otherwise an empty one.
                val result = getUserInfoSubscriptionErrorUseCase.invoke()
                if (result != null) {
                    _subscriptionCheckResult.value = ApiResult.ApiSuccess(result)
                } else {
                    _subscriptionCheckResult.value = ApiResult.ApiSuccess(SubscriptionCheckEntities())
                }
            }
        }
    }


}
