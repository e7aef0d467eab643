/*
 * Backs a read-later bookmark screen: it loads the bookmarked article list, in full or by cursor,
 * adds or removes one bookmark, deletes all bookmarks and checks the user's subscription. Each
 * public method starts a coroutine in viewModelScope on the injected dispatcher, calls the
 * repository or a use case, and publishes an ApiResult to its own LiveData. IOException becomes
 * ApiNetworkFailed and HttpException becomes ApiFailed with the HTTP status code; other exceptions
 * are not caught. Results are set through value (setValue), so the dispatcher must run on the main
 * thread.
 */
package id.kompas.app.refactor.presentation.view.home.akun.readlater.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import app.bookmark.BookmarkRepository
import app.result.ApiResult
import app.result.SingleLiveEvent
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException

class BookmarkReadLaterViewModel(
    private val repository: BookmarkRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase : GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase : SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {
    private val listArticleData = MutableLiveData<ApiResult<Article>>()
    val listArticleResult : LiveData<ApiResult<Article>>
        get() = listArticleData

    private val listArticleCursorData = MutableLiveData<ApiResult<Article>>()
    val listArticleCursorResult : LiveData<ApiResult<Article>>
        get() = listArticleCursorData

    // Event Bus Property Bookmark
    private val deleteAllData = MutableLiveData<ApiResult<BookmarkedResult>>()
    /**
     * Shared by post and delete, so an observer sees the result of whichever of the two finished
     * last and must know from context which action it answers.
     */
    private val bookmarkedData = SingleLiveEvent<ApiResult<BookmarkedResult>>()

    val bookmarkedResult: SingleLiveEvent<ApiResult<BookmarkedResult>>
        get() = bookmarkedData

    val deleteAllResult: LiveData<ApiResult<BookmarkedResult>>
        get() = deleteAllData

    // check subscibe
    private var subscriptionCheckData = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    val subscriptionCheckResult : LiveData<ApiResult<SubscriptionCheckEntities>>
        get() = subscriptionCheckData
    fun delete(postName: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase()
                // The token is read again on every call rather than kept, so a refreshed token is
                // used the next time.
                val authHeader = "Bearer $accessToken"
                val response = repository.deleteBookmarkedArticle(authHeader, postName)
                bookmarkedData.value = ApiResult.ApiSuccess(value = response)
            } catch (e: IOException) {
                // The exception message is placed in the text, for example "[IO] error timeout
                // please retry" when the message is "timeout".
                bookmarkedData.value = ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", throwable = e)
            } catch (e: HttpException) {
                // code() is the HTTP status from the failed response, such as 404, so observers
                // can branch on it.
                bookmarkedData.value = ApiResult.ApiFailed(code = e.code(), message = "[HTTP] error ${e.message} please retry", throwable = e)
            }
        }
    }

    fun deleteAll(authHeader: String) {
        viewModelScope.launch(dispatcher) {
            // Loading is published first, then replaced by the repository's own ApiResult, which
            // is passed through as is because deleteAll already returns an ApiResult; there is no
            // catch here.
            deleteAllData.value = ApiResult.ApiLoading(isLoading = true)
            deleteAllData.value = repository.deleteAll(authHeader)
        }
    }

    /**
     * No loading state is emitted here, unlike getListArticleCursor, so observers keep the
     * previous value until the request ends.
     */
    fun getListArticle(authHeader: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = repository.bookmarked(authHeader)
                listArticleData.value = ApiResult.ApiSuccess(value = response)
            } catch (e: IOException) {
                listArticleData.value = ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", throwable = e)
            } catch (e: HttpException) {
                listArticleData.value = ApiResult.ApiFailed(code = e.code(), message = "[HTTP] error ${e.message} please retry", throwable = e)
            }
        }
    }

    /**
     * Paged results go to a separate LiveData so a later page never overwrites the first list; the
     * cursor is passed to the repository unchanged.
     */
    fun getListArticleCursor(authHeader: String, cursor: Int) {
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is set inside the try, so a failure replaces it with a failed state
                // rather than leaving it stuck on loading.
                listArticleCursorData.value = ApiResult.ApiLoading(true)
                val response = repository.bookmarkedCursor(authHeader, cursor)
                listArticleCursorData.value = ApiResult.ApiSuccess(value = response)
            } catch (e: IOException) {
                listArticleCursorData.value = ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", throwable = e)
            } catch (e: HttpException) {
                listArticleCursorData.value = ApiResult.ApiFailed(code = e.code(), message = "[HTTP] error ${e.message} please retry", throwable = e)
            }
        }
    }

    /**
     * Catch order differs from delete but has no effect: HttpException is not an IOException, so
     * each catch handles its own type only.
     */
    fun post(postName: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase()
                val authHeader = "Bearer $accessToken"
                val response = repository.postBookmarkedArticle(authHeader, postName)
                bookmarkedData.value = ApiResult.ApiSuccess(value = response)
            } catch (e: HttpException) {
                bookmarkedData.value = ApiResult.ApiFailed(code = e.code(), message = "[HTTP] error ${e.message} please retry", throwable = e)
            } catch (e: IOException) {
                bookmarkedData.value = ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", throwable = e)
            }
        }
    }

    fun getSubscriptionCheck(){
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase()
                // A null token becomes an empty string, giving the header "Bearer " with nothing
                // after it rather than the text null.
                val authHeader = "Bearer ${token?:""}"
                val response = getSubscriptionCheckUsecase(authHeader);
                subscriptionCheckData.value = ApiResult.ApiSuccess(value = response)
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                // Failures are still published as ApiSuccess with the stored fallback from
                // getUserInfoSubscriptionErrorUseCase, or a default SubscriptionCheckEntities when
                // that is null, so this LiveData never carries a failed state.
                subscriptionCheckData.value = ApiResult.ApiSuccess(value = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.log("Error: $e")
                subscriptionCheckData.value = ApiResult.ApiSuccess(value = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities())
            }
        }
    }
}
