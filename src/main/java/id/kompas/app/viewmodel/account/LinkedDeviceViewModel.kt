/*
 * Exposes three observable states to a screen: the user's subscription info, the list of linked
 * devices, and the result of revoking one. Each load method launches a coroutine on the injected
 * dispatcher, calls a use case or the repository, and publishes the outcome to its own LiveData.
 * Because the states are separate, a revoke result never replaces the device list. Device and
 * revoke calls take the bearer string from the caller, while user info builds its own from the
 * stored token.
 */
package id.kompas.app.viewmodel.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetUserInfoSubscriptionErrorUseCase
import authtoken.GetAccessTokenPrefUseCase
import app.subscription2.SubscriptionCheckUseCase
import id.kompas.app.service.model.akun.raw.RevokeUserDataBody
import app.userdevice.LinkedDeviceRepository
import logging.Logger
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.io.IOException

class LinkedDeviceViewModel(
    private val repository: LinkedDeviceRepository,
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val userInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val subscriptionCheckUseCase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Receives Loading, then Success, HttpError or IoError, from loadLinkedDevices; it holds no
     * value until that method first runs.
     */
    private val linkedDevicesState = MutableLiveData<UiState<Any>?>()
    fun getLinkedDevicesState(): LiveData<UiState<Any>?> = linkedDevicesState

    private val revokeState = MutableLiveData<UiState<Any>?>()
    fun getRevokeState(): LiveData<UiState<Any>?> = revokeState

    private var userInfoState = MutableLiveData<UiState<Any>?>()


    fun getUserInfoState(): LiveData<UiState<Any>?> = userInfoState

    fun loadUserInfo() {
        viewModelScope.launch(dispatcher) {
            try {
                // A null token still yields a header, "Bearer " with nothing after it, rather than
                // skipping the request.
                val token = accessTokenPrefUseCase.invoke()
                val request = subscriptionCheckUseCase.invoke("Bearer ${token ?: ""}")
                userInfoState.value = UiState.Success(request)
            } catch (error: HttpException) {
                Logger.error("Error: $error")
                val userInfo = userInfoSubscriptionErrorUseCase.invoke()
                userInfoState.value = UiState.Success(userInfo ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.error("Error: $e")
                val userInfo = userInfoSubscriptionErrorUseCase.invoke()
                userInfoState.value = UiState.Success(userInfo ?: SubscriptionCheckEntities())
            }
        }
    }

    fun loadLinkedDevices(bearer: String) {
        viewModelScope.launch(dispatcher) {
            try {
                linkedDevicesState.value = UiState.Loading(true)
                val data = repository.getLinkedDevice(bearer)
                linkedDevicesState.value = UiState.Success(data)
            } catch (e: HttpException) {
                linkedDevicesState.value = UiState.HttpError(e.code(), e.message(), e)
            } catch (e: IOException) {
                linkedDevicesState.value = UiState.IoError(e.message, e)
            }
        }
    }

    /**
     * Unlike loadLinkedDevices, this emits no Loading state, so observers see only the final
     * Success or error; exceptions other than HttpException and IOException are not caught here.
     */
    fun revokeLinkedDevice(bearer: String, data: RevokeUserDataBody) {
        viewModelScope.launch(dispatcher) {
            try {
                val result = repository.revokeLinkedDevice(bearer, data)
                revokeState.value = UiState.Success(result)
            } catch (e: HttpException) {
                revokeState.value = UiState.HttpError(e.code(), e.message(), e)
            } catch (e: IOException) {
                revokeState.value = UiState.IoError(e.message, e)
            }
        }
    }
}
