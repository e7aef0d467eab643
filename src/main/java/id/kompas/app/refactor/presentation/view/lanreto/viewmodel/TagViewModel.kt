/*
 * Loads a tag page's header and first page of articles, further article pages by cursor, and the
 * user's subscription status. Each result is published as an ApiResult through read-only LiveData
 * that the UI observes. Every public method launches its own coroutine in viewModelScope on the
 * injected dispatcher and writes only to its own MutableLiveData, so the three calls are
 * independent and can be repeated. HTTP and IO failures become failed ApiResult values instead of
 * escaping, and a 401 also stops the current job.
 */
package id.kompas.app.refactor.presentation.view.lanreto.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cds.CdsTagRemoteSource
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.lanreto.HeaderLanreto
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.launch
import logging.Logger
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase

class TagViewModel(
    private val tagRepository: CdsTagRemoteSource,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val headerTag: MutableLiveData<ApiResult<HeaderLanreto>> = MutableLiveData()
    private val article: MutableLiveData<ApiResult<Article>> = MutableLiveData()
    private val articleCursor: MutableLiveData<ApiResult<Article>> = MutableLiveData()
    private var subscriptionCheck: MutableLiveData<ApiResult<SubscriptionCheckEntities?>> = MutableLiveData()
    /**
     * The backing MutableLiveData stay private, so only this class can post; observers get the
     * LiveData view.
     */
    val headerTagState: LiveData<ApiResult<HeaderLanreto>> get() = headerTag
    val subscriptionCheckState: LiveData<ApiResult<SubscriptionCheckEntities?>> get() = subscriptionCheck
 val articleState: LiveData<ApiResult<Article>> get() = article
 val articleCursorState: LiveData<ApiResult<Article>> get() = articleCursor

    /**
     * Publishes loading and then the header result, and only after that fetches the articles into
     * articleState.
     */
    fun getDataTag(slug: String, bearer: String) {
        viewModelScope.launch(dispatcher) {
            // Under supervisorScope a failing async child does not cancel this scope, so its
            // exception reaches the await below and is caught there.
            supervisorScope {
                try {
                    headerTag.value = ApiResult.ApiLoading(true)
                    headerTag.value = ApiResult.ApiSuccess(tagRepository.fetchHeaderTag(slug,bearer))
                } catch (e : HttpException){
                    headerTag.value = ApiResult.ApiFailed(e.code(),"[HTTP] error ${e.message} please retry", e)
                    // Throwing CancellationException ends the coroutine as a cancellation, not a
                    // crash, so the article fetch below never runs after a 401.
                    if(e.code() == 401) throw CancellationException()

                } catch (e : IOException){
                    headerTag.value = ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
                }

                // The header fetch has already finished here, so the two requests run one after
                // the other, not in parallel.
                var deferred = async {
                    ApiResult.ApiSuccess(tagRepository.fetchTag(slug,bearer))
                }

                // Only HttpException and IOException from the child become results; any other
                // exception type propagates out of the scope.
                var tagDataResult: ApiResult<Article> = try {
                    deferred.await()
                } catch (e: HttpException) {
                    ApiResult.ApiFailed(
                        e.code(),
                        "[HTTP] error ${e.message} please retry",
                        e
                    )
                } catch (e: IOException) {
                    ApiResult.ApiNetworkFailed(
                        "[IO] error ${e.message} please retry",
                        e
                    )
                }
                article.value = tagDataResult
            }
        }
    }

    /**
     * Publishes loading, then one page of articles for the given cursor, with the same error
     * mapping as the header.
     */
    fun getDataTagCursor(slug: String, bearer : String, cursor: Int) {
        viewModelScope.launch(dispatcher) {
            try {
                articleCursor.value = ApiResult.ApiLoading(true)
                articleCursor.value = ApiResult.ApiSuccess(tagRepository.fetchTagByCursor(slug,bearer, cursor))
            } catch (e : HttpException){
                articleCursor.value = ApiResult.ApiFailed(e.code(),"[HTTP] error ${e.message} please retry", e)
                // As in getDataTag, a 401 leaves the failed result posted and then ends the
                // coroutine as cancelled.
                if(e.code() == 401) throw CancellationException()

            } catch (e : IOException){
                articleCursor.value = ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
            }
        }
    }

    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                // If no token is stored, the header is "Bearer " with nothing after it.
                val basicAuth =
                    "Bearer ${getAccessTokenPrefUseCase.invoke() ?: ""}"
                val data = getSubscriptionCheckUsecase.invoke(
                    basicAuth
                )
                subscriptionCheck.value = ApiResult.ApiSuccess(data)
            } catch (e: HttpException) {
                Logger.Log2.log("Error: $e")
                // Failures are still posted as ApiSuccess, carrying the error use case's entity or
                // a default one, so observers of this state never receive a failed result.
                subscriptionCheck.value =
                    ApiResult.ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.Log2.log("Error: $e")
                subscriptionCheck.value =
                    ApiResult.ApiSuccess(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
            }
        }
    }
}
