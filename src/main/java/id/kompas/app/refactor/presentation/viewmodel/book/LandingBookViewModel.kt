/*
 * Loads book lists, refreshes the stored auth tokens and checks the user's membership, publishing
 * each outcome as a UiState through LiveData that the screen observes via the getter methods. Each
 * public action launches its own coroutine in viewModelScope on the injected dispatcher.
 * HttpException and IOException are turned into states or fallbacks, while other exceptions are
 * not caught. The membership check starts as soon as the ViewModel is constructed. Book loading
 * and token refresh run only when the caller asks for them.
 */
package id.kompas.app.refactor.presentation.viewmodel.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import authtoken.GetAccessTokenPrefUseCase
import authtoken.GetAuthTokenUseCase
import authtoken.GetRefreshTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase as SaveAccessTokenPrefUseCase
import authtoken.SaveRefreshTokenUseCase as SaveRefreshTokenPrefUseCase

import app.usecase3.GetFreeBookUseCase
import app.usecase3.GetRecommendationBookUseCase

import app.subscription2.SubscriptionCheckUseCase

import usecase.GetUserInfoSubscriptionErrorUseCase

import id.kompas.app.refactor.data.remote.request.auth.RefreshTokenRequest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import logging.Logger

import state.UiState

import app.subscription.model.SubscriptionCheckEntities

import retrofit2.HttpException

import java.io.IOException

class LandingBookViewModel(
    private val getFreeBookUseCase: GetFreeBookUseCase,
    private val getRecommendationBookUseCase: GetRecommendationBookUseCase,
    private val getAuthTokenUseCase: GetAuthTokenUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getRefreshTokenPrefUseCase: GetRefreshTokenPrefUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenPrefUseCase,
    private val saveRefreshTokenPrefUseCase: SaveRefreshTokenPrefUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {
    /**
     * Written only by loadFreeBook: Loading, then the recommendation result, or the error if
     * either request fails.
     */
    private val bookLiveData = MutableLiveData<UiState<Any?>>()
    /**
     * Holds the outcome of the latest refreshAccessToken call.
     */
    private val tokenLiveData = MutableLiveData<UiState<Any?>>()
    private var membershipLiveData = MutableLiveData<UiState<Any?>>()
    /**
     * loadFreeBook replaces this with a one-entry map under key 2, holding either the free book
     * result or the same error given to bookLiveData.
     */
    private val bookStateLiveData = MutableLiveData<Map<Int, UiState<Any?>>>()

    init {
        // Runs at construction so the membership state is requested before any observer attaches.
        // LiveData keeps the last value, so late observers still receive it.
        checkSubscription()
    }

    fun loadFreeBook() {
        viewModelScope.launch(dispatcher) {
            coroutineScope {
                try {
                    // The free book request is awaited at once. It finishes before Loading is
                    // posted and before recommendations are requested, so the two calls run one
                    // after the other, not in parallel.
                    val resultBook = async { UiState.Success(getFreeBookUseCase.invoke()) }.await()
                    bookLiveData.value = UiState.Loading(true)
                    bookLiveData.value = UiState.Success(getRecommendationBookUseCase.invoke())
                    // Set only after recommendations succeed. If the recommendation call fails,
                    // the free book result is dropped and key 2 gets the error instead.
                    bookStateLiveData.value = mapOf(2 to resultBook)
                } catch (ex: HttpException) {
                    val error = UiState.HttpError(ex.code(), "[HTTP] error ${ex.message} please retry", ex)
                    bookLiveData.value = error
                    bookStateLiveData.value = mapOf(2 to error)
                } catch (ex: IOException) {
                    val error = UiState.IoError("[IO] error ${ex.message} please retry", ex)
                    bookLiveData.value = error
                    bookStateLiveData.value = mapOf(2 to error)
                }
            }
        }
    }

    fun getTokenLiveDataFlow(): LiveData<UiState<Any?>> = tokenLiveData

    fun refreshAccessToken() {
        viewModelScope.launch(dispatcher) {
            try {
                val refreshToken = getRefreshTokenPrefUseCase.invoke()
                // A missing stored refresh token still sends a request, carrying an empty string.
                val result = getAuthTokenUseCase.invoke(RefreshTokenRequest(refreshToken ?: ""))
                val resultToken = UiState.Success(result)
                // Both tokens are saved before tokenLiveData changes, so an observer reacting to
                // success reads the new values. Null tokens are stored as empty strings.
                saveAccessTokenPrefUseCase.saveAccessToken(result.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(result.refreshToken ?: "")
                tokenLiveData.value = resultToken
            } catch (ex: HttpException) {
                tokenLiveData.value = UiState.HttpError(ex.code(), "[HTTP] error ${ex.message} please retry", ex)
            } catch(ex: IOException) {
                tokenLiveData.value = UiState.IoError("[IO] error ${ex.message} please retry", ex)
            }
        }
    }

    fun getBookStateLiveDataFlow(): LiveData<Map<Int, UiState<Any?>>> = bookStateLiveData

    fun getBookLiveDataFlow(): LiveData<UiState<Any?>> = bookLiveData

    fun getMembershipLiveDataFlow(): LiveData<UiState<Any?>> = membershipLiveData

    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase.invoke()
                // A null stored token produces just "Bearer " with nothing after it.
                val authToken = "Bearer ${accessToken ?: ""}"
                val result = getSubscriptionCheckUsecase.invoke(authToken)
                val resultMembership = UiState.Success(result)
                membershipLiveData.value = resultMembership
                Logger.instance.log("coba cek status membership vm $resultMembership")
            } catch (ex: HttpException) {
                Logger.instance.log("Error: $ex")
                val result = getUserInfoSubscriptionErrorUseCase.invoke()
                membershipLiveData.value = UiState.Success(result ?: SubscriptionCheckEntities())
            } catch (ex: IOException) {
                Logger.instance.log("Error: $ex")
                val result = getUserInfoSubscriptionErrorUseCase.invoke()
                membershipLiveData.value = UiState.Success(result ?: SubscriptionCheckEntities())
            }
        }
    }
}
