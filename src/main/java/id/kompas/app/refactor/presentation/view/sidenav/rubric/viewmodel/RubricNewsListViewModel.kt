/*
 * Loads rubric articles, cursor-paged category articles, rubric favorites and a subscription
 * check, and publishes each result as an ApiResult on its own LiveData. Each load launches a
 * coroutine in viewModelScope on the injected dispatcher. It usually posts a loading state first,
 * then either a success or a failure built from the caught exception. The getters expose the
 * mutable holders as read-only LiveData, so the UI observes a getter and then calls the matching
 * load. The subscription check never posts a failure; on HTTP or IO errors it posts a success
 * carrying a fallback value.
 */
package id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import app.subscription.model.SubscriptionCheckEntities
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.favorite.FavoriteArticle
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import repository.NewsRepository
import app.result.ApiResult
import retrofit2.HttpException
import app.subscription2.SubscriptionCheckUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase

class RubricNewsListViewModel(
    private val repository: NewsRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Holds the first-page result of getArticleCategory, kept apart from the cursor pages at the
     * next field so observers can tell an initial load from a paged one.
     */
    private val articleLiveData = MutableLiveData<ApiResult<Article>>()
    private val categoryCursorLiveData = MutableLiveData<ApiResult<Article>>()
    private val favoritesLiveData = MutableLiveData<ApiResult<FavoriteArticle>>()
    private var subscriptionLiveData = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()


    /**
     * Each call starts a new coroutine without cancelling an earlier one, so overlapping calls can
     * post their results in either order.
     */
    fun getArticleCategory(apiUrl: String) {
        viewModelScope.launch(dispatcher) {
            // postValue is used because the dispatcher may be a background thread, and LiveData
            // keeps only the last pending value, so a fast response can replace the loading state
            // before observers see it.
            articleLiveData.postValue(ApiResult.ApiLoading(true))
            try {
                // The URL is lowercased before the request, so "Nasional" and "nasional" hit the
                // same endpoint.
                val categoryCursor = repository.getArticleCategory(apiUrl.lowercase())
                articleLiveData.postValue(ApiResult.ApiSuccess(categoryCursor))
            } catch (exception: HttpException) {
                // The HTTP status code and the error body text are both kept, and the message is
                // null when the response has no error body.
                articleLiveData.postValue(
                    ApiResult.ApiFailed(
                        code = exception.code(),
                        message = exception.response()?.errorBody()?.charStream()?.readText(),
                        throwable = exception
                    )
                )
                // Ends this coroutine as cancelled after the failure is posted; the coroutine
                // machinery does not report a CancellationException as an uncaught error.
                throw CancellationException()
            } catch (exception: IOException) {
                // An IO error carries no HTTP code, so it is posted as a network failure with only
                // the message.
                articleLiveData.postValue(
                    ApiResult.ApiNetworkFailed(
                        message = exception.message,
                        throwable = exception
                    )
                )
            }
        }
    }


    /**
     * The cursor is passed through unchanged, and results go to categoryCursorLiveData, so paging
     * never overwrites the first-page result.
     */
    fun getCategoryCursor(apiUrl: String, cursor: Int) {
        viewModelScope.launch(dispatcher) {
            categoryCursorLiveData.postValue(ApiResult.ApiLoading(true))
            try {
                val categoryCursor = repository.getCategoryCursor(apiUrl.lowercase(), cursor)
                categoryCursorLiveData.postValue(ApiResult.ApiSuccess(categoryCursor))
            } catch (exception: HttpException) {
                categoryCursorLiveData.postValue(
                    ApiResult.ApiFailed(
                        code = exception.code(),
                        message = exception.response()?.errorBody()?.charStream()?.readText(),
                        throwable = exception
                    )
                )
                throw CancellationException()
            } catch (exception: IOException) {
                categoryCursorLiveData.postValue(
                    ApiResult.ApiNetworkFailed(
                        message = exception.message,
                        throwable = exception
                    )
                )
            }
        }
    }

    fun getArticleLiveData(): LiveData<ApiResult<Article>> = articleLiveData


    fun getCategoryCursorLiveData(): LiveData<ApiResult<Article>> = categoryCursorLiveData


    fun getFavoritesLiveData(): LiveData<ApiResult<FavoriteArticle>> = favoritesLiveData


    /**
     * The caller must supply the full authorization value; unlike getSubscriptionCheck, this
     * method does not add a prefix.
     */
    fun getRubricFavorites(bearer: String) {
        viewModelScope.launch(dispatcher) {
            favoritesLiveData.postValue(ApiResult.ApiLoading(true))
            try {
                val favorite = repository.getRubricFavorites(bearer)
                favoritesLiveData.postValue(ApiResult.ApiSuccess(favorite))
            } catch (exception: HttpException) {
                favoritesLiveData.postValue(
                    ApiResult.ApiFailed(
                        code = exception.code(),
                        message = exception.response()?.errorBody()?.charStream()?.readText(),
                        throwable = exception
                    )
                )
                throw CancellationException()
            } catch (exception: IOException) {
                favoritesLiveData.postValue(
                    ApiResult.ApiNetworkFailed(
                        message = exception.message,
                        throwable = exception
                    )
                )
            }
        }
    }

    fun getSubscriptionLiveData(): LiveData<ApiResult<SubscriptionCheckEntities>> = subscriptionLiveData

    /**
     * No loading state is posted, so observers receive only the final success value.
     */
    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase.invoke()
                // A null stored token still produces a header that has the "Bearer " prefix but no
                // token.
                val bearer = "Bearer ${token ?: ""}"
                val subscription = getSubscriptionCheckUsecase.invoke(bearer)
                subscriptionLiveData.postValue(ApiResult.ApiSuccess(subscription))
            } catch (e: HttpException) {
                // HTTP errors are only logged, and the UI still receives the stored subscription
                // state as a success, or a default SubscriptionCheckEntities when none is stored.
                Timber.d("Error: $e")
                // On failure, fall back to the stored subscription state
                subscriptionLiveData.postValue(
                    ApiResult.ApiSuccess(
                        getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()
                    )
                )
            } catch (e: IOException) {
                // IO errors are handled the same way as HTTP errors.
                Timber.d("Error: $e")
                subscriptionLiveData.postValue(
                    ApiResult.ApiSuccess(
                        getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()
                    )
                )
            }
        }
    }

}
