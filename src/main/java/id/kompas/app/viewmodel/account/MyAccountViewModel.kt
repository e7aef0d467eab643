/*
 * Starts loading the user's subscription info as soon as the view model is created and exposes it
 * as one LiveData. The load reads the stored access token and checks the subscription with it. On
 * an HTTP or IO failure it publishes fallback info as Success instead of an error.
 */
package id.kompas.app.viewmodel.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import logging.Logger
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.IOException

class MyAccountViewModel(
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    private var userInfoState = MutableLiveData<UiState<Any>?>()

    /**
     * Must stay below userInfoState, because initializers and init blocks run in the order written
     * and the launched load writes to that field.
     */
    init {
        loadUserInfo()
    }

    fun getUserInfoState(): LiveData<UiState<Any>?> = userInfoState

    fun loadUserInfo() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = accessTokenPrefUseCase.invoke()
                val request = subscriptionCheckUseCase.invoke("Bearer ${token ?: ""}")
                userInfoState.value = UiState.Success(request)
            } catch (error: HttpException) {
                Logger.error("Error: $error")
                val userInfo = userInfoSubscriptionErrorUseCase.invoke()
                // A null fallback becomes a default SubscriptionCheckEntities, so the published
                // value is never null after a failure.
                userInfoState.value = UiState.Success(userInfo ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.error("Error: $e")
                val userInfo = userInfoSubscriptionErrorUseCase.invoke()
                userInfoState.value = UiState.Success(userInfo ?: SubscriptionCheckEntities())
            }
        }
    }
}
