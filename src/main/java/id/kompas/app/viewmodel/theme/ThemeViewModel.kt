/*
 * Loads the user's subscription check on an injected coroutine dispatcher and publishes the result
 * as UI state through LiveData. loadTheme reads the stored access token and calls the subscription
 * check with a Bearer header. Any failure from an HTTP or I/O error is answered with stored user
 * info instead, so observers always receive Success.
 */
package id.kompas.app.viewmodel.theme

import authtoken.GetAccessTokenPrefUseCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import retrofit2.HttpException
import app.subscription2.SubscriptionCheckUseCase
import state.UiState
import app.subscription.model.SubscriptionCheckEntities
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException

class ThemeViewModel(
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher

) : ViewModel() {
    /**
     * Updated only through postValue, because the coroutine may run off the main thread on the
     * injected dispatcher.
     */
    private var themeLiveData: MutableLiveData<UiState<SubscriptionCheckEntities>> = MutableLiveData()

    fun getThemeLiveData(): LiveData<UiState<SubscriptionCheckEntities>> = themeLiveData

    fun loadTheme() {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = accessTokenPrefUseCase.invoke()
                // A null token becomes an empty string, so the header still starts with "Bearer ".
                val response =
                    subscriptionCheckUseCase.invoke("Bearer ${accessToken ?: ""}")

                themeLiveData.postValue(UiState.Success(response))
            } catch (e: HttpException) {
                Logger.e("Error: $e")
                // Fall back to the stored user info, or an empty one
                themeLiveData.postValue(UiState.Success(userInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()))
            } catch (e: IOException) {
                Logger.e("Error: $e")
                // Same fallback as the HTTP case; exceptions of other types are not caught here.
                themeLiveData.postValue(UiState.Success(userInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()))
            }
        }
    }
}
