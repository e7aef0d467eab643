/*
 * Refreshes the user's subscription status and publishes it as a UI state. refreshSubscription
 * calls the subscription check with the stored access token as a bearer header and posts the
 * response into state. On an HTTP or I/O failure it logs the error and posts a fallback entity
 * instead, so observers still receive a Success value in those cases.
 */
package id.kompas.app.viewmodel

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
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities

class BaseViewModel(
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
    ) : ViewModel() {

    /**
     * Updated with postValue because the work runs on the injected dispatcher, which may be off
     * the main thread.
     */
    var state = MutableLiveData<UiState<Any>>()
    fun refreshSubscription(){
        viewModelScope.launch(dispatcher) {
            try {
                // A null stored token does not stop the request; the "Bearer " prefix is still
                // sent.
                val apiResponse = subscriptionCheckUseCase.invoke("Bearer ${accessTokenPrefUseCase.invoke() ?: ""}")
                state.postValue(UiState.Success(apiResponse))
            } catch (e: HttpException) {
                Logger.e("Error: $e")
                // Uses the stored error-state subscription info if present, otherwise a
                // default-constructed entity.
                val apiResponse = userInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                state.postValue(UiState.Success(apiResponse))
            } catch (e: IOException) {
                Logger.e("Error: $e")
                val apiResponse = userInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                state.postValue(UiState.Success(apiResponse))
            }


        }

    }
}
