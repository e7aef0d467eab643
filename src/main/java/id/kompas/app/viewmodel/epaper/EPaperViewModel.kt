/*
 * Loads the e-paper list and single-day details, downloads and saves issues, sends e-paper logs
 * and checks the user's subscription, each in its own coroutine on viewModelScope. Every public
 * method calls the repository or a use case and publishes the outcome to one private
 * MutableLiveData, which the UI reads through a read-only LiveData getter. The list and detail
 * fetches push a Loading state first. HTTP and IO failures become HttpError or IoError states,
 * while subscription failures fall back to a substitute result that is still reported as Success.
 */
package id.kompas.app.viewmodel.epaper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import logging.Logger
import app.storage.entity.LocalEpaper as EPaperItem
import state.UiState
import app.epaper.log.LogXEpaper as EPaperLogRequest
import app.epaper2.EPaperRepository
import app.subscription.model.SubscriptionCheckEntities
import epaper2.EpaperTracker as SendLogXEpaperUseCase
import state.toUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException

class EPaperViewModel(
    private val repository: EPaperRepository,
    private val sendLogXEpaperUseCase: SendLogXEpaperUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {

    private val _epaperLiveData = MutableLiveData<UiState<Any>>()
    private val _sendLogLiveData = MutableLiveData<UiState<Any>>()
    private val _subscriptionLiveData = MutableLiveData<UiState<Any>>()
    private val _detailLiveData = MutableLiveData<UiState<Any>>()
    private val _accessTokenLiveData = MutableLiveData<UiState<Any>>()
    /**
     * Only checkSubscription writes here, and it always wraps its result in Success, even when the
     * check fails.
     */
    private var _pageLiveData = MutableLiveData<UiState<Any>?>()

    val epaperLiveData: LiveData<UiState<Any>> get() = _epaperLiveData
    val sendLogLiveData: LiveData<UiState<Any>> get() = _sendLogLiveData
    val subscriptionLiveData: LiveData<UiState<Any>> get() = _subscriptionLiveData
    val detailLiveData: LiveData<UiState<Any>> get() = _detailLiveData
    val accessTokenLiveData: LiveData<UiState<Any>> get() = _accessTokenLiveData
    val pageLiveData: LiveData<UiState<Any>?> get() = _pageLiveData

    fun downloadEPaper(
        id: String,
        path: String,
        key: String,
        thumbnail: String,
        totalBytes: Int
    ) {
        viewModelScope.launch(dispatcher) {
            // The repository result is assigned as a UiState with no try/catch, so any exception
            // it throws is not turned into an error state.
            _detailLiveData.value = repository.downloadEPaper(id, path, key, thumbnail, totalBytes)
        }
    }

    fun sendLogXEpaper(bearer: String, model: EPaperLogRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                // The log response is converted with toUiState and published on the access-token
                // stream, not on sendLogLiveData.
                _accessTokenLiveData.value = sendLogXEpaperUseCase.postEpaper(bearer, model).toUiState()
            } catch (e: HttpException) {
                _accessTokenLiveData.value = UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                // Ends the coroutine after reporting the HTTP error
                throw CancellationException()
            } catch (e: IOException) {
                // IO failures only publish the error; the coroutine then ends normally.
                _accessTokenLiveData.value = UiState.IoError("[IO] error ${e.message} please retry", e)
            }
        }
    }

    fun saveItem(item: EPaperItem) {
        viewModelScope.launch(dispatcher) {
            // No state is published for the insert, so callers get no success or failure signal.
            repository.insertEPaper(item)
        }
    }

    fun fetchEPaperDetail(bearer: String, date: String) {
        viewModelScope.launch(dispatcher) {
            try {
                _sendLogLiveData.value = UiState.Loading(true)
                // The same date is passed as both trailing arguments, so one day is requested; the
                // result goes to sendLogLiveData.
                _sendLogLiveData.value = repository.fetchDetail(bearer, "desc", date, date)
            } catch (e: HttpException) {
                _sendLogLiveData.value = UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                // Coroutines treat CancellationException as normal cancellation, so rethrowing it
                // keeps the HTTP error away from the scope's exception handler.
                throw CancellationException()
            } catch (e: IOException) {
                _sendLogLiveData.value = UiState.IoError("[IO] error ${e.message} please retry", e)
            }
        }
    }

    fun fetchEPaperList(bearer: String) {
        viewModelScope.launch(dispatcher) {
            try {
                _epaperLiveData.value = UiState.Loading(true)
                // This is the same repository call as the detail fetch but without dates, and its
                // result feeds the list stream.
                _epaperLiveData.value = repository.fetchDetail(bearer, "desc")
            } catch (e: HttpException) {
                _epaperLiveData.value = UiState.HttpError(e.code(), "[HTTP] error ${e.message} please retry", e)
                throw CancellationException()
            } catch (e: IOException) {
                _epaperLiveData.value = UiState.IoError("[IO] error ${e.message} please retry", e)
            }
        }
    }

    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase.invoke()
                // A null stored token still yields a header, with nothing after the Bearer scheme.
                val data = getSubscriptionCheckUsecase.invoke("Bearer ${accessToken.orEmpty()}")
                _pageLiveData.value = UiState.Success(data)
            } catch (e: HttpException) {
                Logger.printError("Error: $e" )
                // The fallback is the stored error-case subscription info, or a default
                // SubscriptionCheckEntities when that is null.
                _pageLiveData.value = UiState.Success(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.printError("Error: $e" )
                _pageLiveData.value = UiState.Success(getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities())
            }
        }
    }

    fun loadLatestEPaper() {
        // No dispatcher is passed here, so this runs on viewModelScope's main-thread dispatcher,
        // unlike the other methods.
        viewModelScope.launch {
            _subscriptionLiveData.value = repository.getLatestEPaper()
        }
    }
}
