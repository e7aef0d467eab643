/*
 * Loads the sections of a news screen from the repository and publishes each one as a UiState
 * through its own LiveData. The public properties expose read-only views of the private mutable
 * holders. Each load method launches in viewModelScope, so its work stops when the ViewModel is
 * cleared. Most loaders emit Loading first, then the repository result, or an HttpError or IoError
 * built from the caught exception. Only loadNewsList and checkSubscription run on the injected
 * dispatcher. The methods share no state beyond the holders they write, so when two calls write
 * the same holder, whichever finishes last wins.
 */
package id.kompas.app.viewmodel.mainscreenlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import logging.Logger
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import repository.NewsRepository
import java.io.IOException
import java.util.concurrent.CancellationException

class NewsListViewModel(
    private val _repository: NewsRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Carries both results of loadNewsList in a single emission, keyed by list_rubric_premium and
     * list_hot_topics, so observers receive them together.
     */
    private val newsLiveData = MutableLiveData<Map<String, UiState<Any>>>()
    private val headlineLiveData = MutableLiveData<UiState<Any>>()
    private val newsPageLiveData = MutableLiveData<UiState<Any>>()
    private val hotTopicsLiveData = MutableLiveData<UiState<Any>>()
    private val accessLiveData = MutableLiveData<UiState<Any>>()
    private val rubricLiveData = MutableLiveData<UiState<Any>>()
    private val premiumLiveData = MutableLiveData<UiState<Any>>()
    private val hotListLiveData = MutableLiveData<UiState<Any>>()
    /**
     * Written only by checkSubscription, which posts a Success on every path it catches.
     */
    private var userInfoLiveData = MutableLiveData<UiState<Any>>()

    val news: LiveData<Map<String, UiState<Any>>> get() = newsLiveData
    val headline: LiveData<UiState<Any>> get() = headlineLiveData
    val newsPage: LiveData<UiState<Any>> get() = newsPageLiveData
    val hotTopics: LiveData<UiState<Any>> get() = hotTopicsLiveData
    val access: LiveData<UiState<Any>> get() = accessLiveData
    val rubric: LiveData<UiState<Any>> get() = rubricLiveData
    val premium: LiveData<UiState<Any>> get() = premiumLiveData
    val hotList: LiveData<UiState<Any>> get() = hotListLiveData
    val userInfo: LiveData<UiState<Any>> get() = userInfoLiveData

    // Reads the error body of a failed HTTP response, if there is one.
    private fun errorBody(e: HttpException): String? = e.response()?.errorBody()?.charStream()?.readText()

    /**
     * Emits Loading, then whatever state the repository returns for the page. After publishing an
     * HttpError with its code and body, it throws CancellationException, so the coroutine ends as
     * cancelled rather than as a failure. Exceptions other than HttpException and IOException are
     * not caught.
     */
    fun loadAccess(page: Int, bearer: String) {
        viewModelScope.launch {
            try {
                accessLiveData.value = UiState.Loading(true)
                accessLiveData.value = _repository.getAccessNews(bearer, page)
            } catch (e: HttpException) {
                accessLiveData.value = UiState.HttpError(e.code(), errorBody(e), e)
                throw CancellationException()
            } catch (e: IOException) {
                accessLiveData.value = UiState.IoError(e.message, e)
            }
        }
    }

    /**
     * Follows the same Loading, result, error sequence as loadAccess, but for the headline holder.
     */
    fun loadHeadlines(bearer: String){
        viewModelScope.launch {
            try {
                headlineLiveData.value = UiState.Loading(true)
                headlineLiveData.value = _repository.getHeadlines(bearerToken = bearer)
            } catch (e: HttpException) {
                headlineLiveData.value = UiState.HttpError(e.code(), errorBody(e), e)
                throw CancellationException()
            } catch (e: IOException) {
                headlineLiveData.value = UiState.IoError(e.message, e)
            }
        }
    }

    /**
     * Same pattern as loadAccess, passing page and token to getNews by name.
     */
    fun loadNews(page: Int, bearer: String){
        viewModelScope.launch {
            try {
                newsPageLiveData.value = UiState.Loading(true)
                newsPageLiveData.value = _repository.getNews(page = page, bearerToken = bearer)
            } catch (e: HttpException) {
                newsPageLiveData.value = UiState.HttpError(e.code(), errorBody(e), e)
                throw CancellationException()
            } catch (e: IOException) {
                newsPageLiveData.value = UiState.IoError(e.message, e)
            }
        }
    }

    /**
     * Unlike the other loaders, this one emits no Loading state, so observers keep the previous
     * value until a result or an error arrives.
     */
    fun loadPremium(bearer: String){
        viewModelScope.launch {
            try {
                premiumLiveData.value = _repository.getPremium(bearer)
            } catch (e: HttpException) {
                premiumLiveData.value = UiState.HttpError(e.code(), errorBody(e), e)
                throw CancellationException()
            } catch (e: IOException) {
                premiumLiveData.value = UiState.IoError(e.message, e)
            }
        }
    }

    fun loadRubric(bearer: String){
        viewModelScope.launch {
            try {
                rubricLiveData.value = UiState.Loading(true)
                rubricLiveData.value = _repository.getRubric(bearer)
            } catch (e: HttpException) {
                rubricLiveData.value = UiState.HttpError(e.code(), errorBody(e), e)
                throw CancellationException()
            } catch (e: IOException) {
                rubricLiveData.value = UiState.IoError(e.message, e)
            }
        }
    }

    /**
     * Publishes a rubric result on its own first, then fetches rubric and paged hot topics
     * together and overwrites the rubric holder with the second rubric result.
     */
    fun loadRubricAndHotTopics(bearer: String) {
        viewModelScope.launch {
            try {
                rubricLiveData.value = UiState.Loading(true)
                rubricLiveData.value = _repository.getRubric(bearer)
                // coroutineScope waits for both async calls and rethrows the first failure, so the
                // outer catch blocks handle an error from either request.
                val response = coroutineScope {
                    val rubricCall = async {
                        _repository.getRubric(bearer)
                    }
                    val hotTopicsCall = async {
                        _repository.getHotTopicsPaged(bearer)
                    }

                    // awaitAll returns results in argument order, so index 0 is hot topics and
                    // index 1 is rubric; reordering these arguments requires swapping the indices
                    // below.
                    awaitAll(hotTopicsCall, rubricCall)
                }
                rubricLiveData.value = response[1]
                hotListLiveData.value = response[0]
            } catch (e: HttpException) {
                // The error body is read once and shared by both holders, because reading it
                // consumes the response stream.
                val body = errorBody(e)
                rubricLiveData.value = UiState.HttpError(e.code(), body, e)
                hotListLiveData.value = UiState.HttpError(e.code(), body, e)
                throw CancellationException()
            } catch (e: IOException) {
                rubricLiveData.value = UiState.IoError(e.message, e)
                hotListLiveData.value = UiState.IoError(e.message, e)
            }
        }
    }

    fun loadNewsList(token: String) {
        viewModelScope.launch(dispatcher) {
            // supervisorScope stops one failing async child from cancelling its sibling or this
            // scope, so each await below can turn its own exception into an error state.
            supervisorScope {
                try {
                    // This hot-topics request finishes, or fails, before the two async requests
                    // below are started.
                    hotTopicsLiveData.value = UiState.Loading(true)
                    hotTopicsLiveData.value = _repository.getHotTopics(bearerToken = token)
                } catch (e: HttpException) {
                    hotTopicsLiveData.value = UiState.HttpError(e.code(), errorBody(e), e)
                    throw CancellationException()
                } catch (e: IOException) {
                    hotTopicsLiveData.value = UiState.IoError(e.message, e)
                }

                // Both requests start here and run concurrently; their results are collected in
                // the order they are awaited.
                val rubricCall = async {
                    _repository.getRubricPremium(bearerToken = token)
                }

                val hotTopicsCall = async {
                    _repository.getHotTopicsPaged(bearerToken = token)
                }

                // Errors here carry a retry message built from the exception message, not the
                // response error body.
                val rubricResponse = try {
                    rubricCall.await()
                } catch (e: HttpException) {
                    UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                } catch (e: IOException) {
                    UiState.IoError("[IO] error ${e.message} please retry", e)
                }

                val hotTopicsResponse = try {
                    hotTopicsCall.await()
                } catch (e: HttpException) {
                    UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                } catch (e: IOException) {
                    UiState.IoError("[IO] error ${e.message} please retry", e)
                }

                // The map is published only after both awaits have settled, so a slow request
                // delays both entries.
                newsLiveData.value = mapOf(
                    "list_rubric_premium" to rubricResponse,
                    "list_hot_topics" to hotTopicsResponse,
                )
            }
        }
    }

    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                // A missing stored token is replaced by empty text, so the request still carries
                // the Bearer prefix.
                val data = "Bearer ${getAccessTokenPrefUseCase() ?: ""}"
                val response = getSubscriptionCheckUsecase(data)

                userInfoLiveData.value = UiState.Success(response)
            } catch (e: HttpException) {
                // Failures are not surfaced as error states. The exception is only logged, and
                // Success is posted with the fallback from getUserInfoSubscriptionErrorUseCase, or
                // with a default SubscriptionCheckEntities when that fallback is null.
                Logger.log("Error: $e")
                userInfoLiveData.value = UiState.Success(getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.log("Error: $e")
                userInfoLiveData.value = UiState.Success(getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities())
            }
        }
    }
}
