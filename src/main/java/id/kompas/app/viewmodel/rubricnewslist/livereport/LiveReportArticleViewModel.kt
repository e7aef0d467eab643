/*
 * Loads live report articles and checks the user's subscription, publishing each outcome through
 * LiveData that the screen observes. Both article loads write to the same article state: first
 * Loading, then Success, HttpError or IoError. Each load also sets and clears its own progress
 * flag. The subscription check builds a bearer header from the stored token. If the request fails,
 * it falls back to stored subscription info, so it only ever publishes Success.
 */
package id.kompas.app.viewmodel.rubricnewslist.livereport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import livereport.LiveReportDataSource
import authtoken.GetAccessTokenPrefUseCase
import app.datetime.DateUtils
import app.subscription2.SubscriptionCheckUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import state.UiState
import app.subscription.model.SubscriptionCheckEntities
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException

class LiveReportArticleViewModel(
    private val repository: LiveReportDataSource,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Shared by loadArticles and loadMoreArticles, so whichever coroutine writes last decides what
     * observers see.
     */
    private val articleState = MutableLiveData<UiState<Any>>()
    private val loadMoreState = MutableLiveData<Boolean>()
    private val loadingState = MutableLiveData<Boolean>()
    /**
     * Set to true only when an HTTP failure occurs; nothing in this class sets it back to false.
     */
    private val errorFlag = MutableLiveData<Boolean>()

    fun loadArticles(
        cursor: String,
        bearer: String,
        isRefresh: Boolean = false,
        timeStamp: String = DateUtils.formatNowDateTimeInZone(),
        ) {
        // The timeStamp default is evaluated at each call, so every load is stamped with the time
        // it was requested.
        viewModelScope.launch(dispatcher) {
            try {
                loadingState.value = true
                articleState.value = UiState.Loading(true)
                val response = repository.getLiveReportWithCursor(bearer, timeStamp, cursor, isRefresh)
                articleState.value = UiState.Success(response)
                loadingState.value = false
            } catch (e: HttpException) {
                loadingState.value = false
                val status = e.code()
                // Reads the server's error body as text; this is null when there is no response or
                // no error body.
                val errorBody =
                    e.response()?.errorBody()?.charStream()?.readText()
                articleState.value = UiState.HttpError(status, errorBody, e)
                errorFlag.value = true
                // Because this exception counts as coroutine cancellation, the launched job ends
                // without the coroutine exception handler reporting it, after the error state has
                // been published.
                throw CancellationException()

            } catch (e: IOException) {
                loadingState.value = false
                // I/O failures update only the article state and the loading flag; errorFlag stays
                // unchanged.
                articleState.value = UiState.IoError(e.message, e)
            }
        }
    }


    /**
     * Holds the result of checkSubscription, either the live check or the stored fallback.
     */
    private var subscriptionState = MutableLiveData<UiState<Any>>()
    fun getErrorFlag(): LiveData<Boolean> = errorFlag
    fun getArticleState(): LiveData<UiState<Any>> = articleState
    fun getLoadMoreState(): LiveData<Boolean> = loadMoreState
    fun getLoadingState(): LiveData<Boolean> = loadingState
    fun getSubscriptionState(): LiveData<UiState<Any>> = subscriptionState

    fun loadMoreArticles(
        bearer: String,
        timeStamp: String = DateUtils.formatNowDateTimeInZone(),
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                loadMoreState.value = true
                articleState.value = UiState.Loading(true)
                // Unlike loadArticles, this call passes no cursor or refresh flag, and progress
                // goes to loadMoreState instead of loadingState.
                val response = repository.getLiveReport(bearer, timeStamp)
                articleState.value = UiState.Success(response)
                loadMoreState.value = false
            } catch (e: HttpException) {
                loadMoreState.value = false
                val status = e.code()
                val errorBody =
                    e.response()?.errorBody()?.charStream()?.readText()
                articleState.value = UiState.HttpError(status, errorBody, e)
                errorFlag.value = true
                throw CancellationException()
            } catch (e: IOException) {
                loadMoreState.value = false
                articleState.value = UiState.IoError(e.message, e)
            }
        }
    }
    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase()
                // For example, a stored token "abc" becomes the header value "Bearer abc".
                val accesstoken = "Bearer " + (token ?: "")
                val response = getSubscriptionCheckUsecase(accesstoken)
                subscriptionState.value = UiState.Success(response)
            } catch (error: HttpException) {
                Logger.log("Error: $error")
                // Fall back to the stored subscription info, or an empty one
                val userInfoSubsError = getUserInfoSubscriptionErrorUseCase()
                // A default SubscriptionCheckEntities is used when nothing is stored, so observers
                // still receive a Success value.
                subscriptionState.value = UiState.Success(userInfoSubsError ?: SubscriptionCheckEntities())

            } catch (error: IOException) {
                Logger.log("Error: $error")
                val userInfoSubsError = getUserInfoSubscriptionErrorUseCase()
                // I/O failures get the same fallback as HTTP failures.
                subscriptionState.value = UiState.Success(userInfoSubsError ?: SubscriptionCheckEntities())

            }
        }
    }
}
