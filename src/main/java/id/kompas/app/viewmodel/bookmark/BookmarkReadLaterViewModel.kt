/*
 * Runs bookmark ("read later") requests for the UI and publishes their results as LiveData. Each
 * request method launches a coroutine in viewModelScope on the injected dispatcher, calls the
 * repository or a subscription use case, and writes the outcome to its own LiveData. Screens read
 * those results through the observe methods. Request results are wrapped as Loading, Success,
 * IoError or HttpError, and only IOException and retrofit HttpException are caught. The
 * subscription check instead turns failures into a Success carrying fallback data.
 */
package id.kompas.app.viewmodel.bookmark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import app.bookmark.BookmarkRepository
import state.UiState.HttpError
import state.UiState.IoError
import state.UiState.Loading
import state.UiState.Success
import state.UiStateLiveData
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities

/**
 * Each request method owns a separate stream, so a failure in one request never overwrites the
 * state of another.
 */
class BookmarkReadLaterViewModel(
    private val repository: BookmarkRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    private val idsLiveData: MutableLiveData<Any> = MutableLiveData()
    private val pageLiveData: MutableLiveData<Any> = MutableLiveData()
    private val listLiveData: MutableLiveData<Any> = MutableLiveData()
    private val actionEvents: UiStateLiveData = UiStateLiveData()
    private var subscriptionLiveData: MutableLiveData<Any> = MutableLiveData()
    fun addToReadLater(bearer: String, postName: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = repository.postBookmarkedArticle(bearer, postName)
                // The add result goes only to actionEvents; nothing here reloads the list, ids or
                // page streams after a successful add.
                actionEvents.setValue(Success(response))
            } catch (e: IOException) {
                actionEvents.value = IoError("[IO] error ${e.message} please retry", e)
            } catch (e: retrofit2.HttpException) {
                actionEvents.value = HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
            }
        }
    }

    fun loadReadLaterList(bearer: String) {
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is posted before the request so observers can show progress until
                // Success or an error state replaces it.
                listLiveData.value = Loading(true)
                val result = repository.bookmarked(bearer)
                listLiveData.value = Success(result)
            } catch (e: IOException) {
                listLiveData.value = IoError("[IO] error ${e.message} please retry", e)
            } catch (e: retrofit2.HttpException) {
                listLiveData.value = HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
            }
        }
    }

    /**
     * Makes the same repository call as loadReadLaterList but posts no Loading state, and its
     * result goes to idsLiveData instead of listLiveData.
     */
    fun loadReadLaterIds(bearer: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val result = repository.bookmarked(bearer)
                idsLiveData.value = Success(result)
            } catch (e: IOException) {
                idsLiveData.value = IoError("[IO] error ${e.message} please retry", e)
            } catch (e: retrofit2.HttpException) {
                idsLiveData.value = HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
            }
        }
    }

    fun loadReadLaterPage(bearer: String, page: Int) {
        viewModelScope.launch(dispatcher) {
            try {
                pageLiveData.value = Loading(true)
                // The page number is passed to the repository unchecked; zero or negative values
                // are not filtered here.
                val result = repository.bookmarkedCursor(bearer, page)
                pageLiveData.value = Success(result)
            } catch (e: IOException) {
                pageLiveData.value = IoError("[IO] error ${e.message} please retry", e)
            } catch (e: retrofit2.HttpException) {
                pageLiveData.value =
                    HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
            }
        }

    }

    fun observeIds(): LiveData<Any> = idsLiveData

    fun observePages(): LiveData<Any> = pageLiveData

    /**
     * This returns the concrete UiStateLiveData rather than a read-only LiveData view.
     */
    fun observeActions(): UiStateLiveData = actionEvents

    fun observeList(): LiveData<Any> = listLiveData

    fun observeSubscription(): LiveData<Any> = subscriptionLiveData
    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase()
                // When no token is stored, the header is sent as the bare "Bearer " prefix with no
                // token after it.
                val response = getSubscriptionCheckUsecase("Bearer ${token ?: ""}")
                subscriptionLiveData.value = Success(response)
            } catch (e: HttpException) {
                // Unlike the other methods, failures here are only logged and reported as Success,
                // so observers of observeSubscription never receive an HttpError or IoError state.
                Logger.log("Error: $e")
                // On failure, fall back to the error user info, or an empty one
                subscriptionLiveData.value = Success(getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.log("Error: $e")
                // Network IO failures get the same fallback as HTTP failures: the stored error
                // user info if present, otherwise a default SubscriptionCheckEntities.
                subscriptionLiveData.value = Success(getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities())
            }
        }
    }
}
