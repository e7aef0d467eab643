/*
 * Drives a linked-device settings screen through three LiveData streams: the subscription check,
 * the list of devices signed in to the account, and the result of revoking one. Each public method
 * launches a coroutine on the injected dispatcher, calls a repository or use case with the bearer
 * token, and posts an ApiResult. HTTP and I/O errors are caught and turned into results; other
 * exceptions are not caught here. The calls are independent, so the screen may call them in any
 * order.
 */
package id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.userdevice.LinkedDeviceRepository
import id.kompas.app.service.model.akun.raw.RevokeUserDataBody
import id.kompas.app.service.model.linkeddevice.LinkedDeviceResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import usecase.GetUserInfoSubscriptionErrorUseCase
import java.io.IOException

class LinkedDeviceViewModel(
    private val repository: LinkedDeviceRepository,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    private val _userDevices = MutableLiveData<ApiResult<LinkedDeviceResponse>>()
    val userDevices: LiveData<ApiResult<LinkedDeviceResponse>>
        get() = _userDevices
    private val _revokeState = MutableLiveData<ApiResult<Any>>()
    val revokeState: LiveData<ApiResult<Any>>
        get() = _revokeState
    private var _subscriptionState = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    val subscriptionState: LiveData<ApiResult<SubscriptionCheckEntities>>
        get() = _subscriptionState



    /**
     * Never posts a failure. On an HTTP or I/O error it posts ApiSuccess with the fallback from
     * getUserInfoSubscriptionErrorUseCase, or an empty SubscriptionCheckEntities when that returns
     * null, so observers only need to handle success.
     */
    fun getSubscriptionCheck(bearerToken :String){
        viewModelScope.launch(dispatcher) {
            try {
                val result = getSubscriptionCheckUsecase.invoke(
                    bearerToken,

                    )
                _subscriptionState.postValue(ApiResult.ApiSuccess(value = result))
            } catch (e: HttpException) {
                timber.log.Timber.d("Error: $e")
                val defaultSubscriptionData = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()
                _subscriptionState.postValue(ApiResult.ApiSuccess(defaultSubscriptionData))
            } catch (e: IOException) {
                timber.log.Timber.d("Error: $e")
                val defaultSubscriptionData = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()
                _subscriptionState.postValue(ApiResult.ApiSuccess(defaultSubscriptionData))

            }
        }
    }


    fun getUserDevice(bearer: String) {
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is posted first, and the later success or failure replaces it.
                _userDevices.postValue(ApiResult.ApiLoading(true))
                val response = repository.getLinkedDevice(bearer)
                _userDevices.postValue(ApiResult.ApiSuccess(response))
            } catch (error: HttpException) {
                // A non-2xx reply becomes ApiFailed carrying the HTTP status code, message and
                // exception; for example, a 404 reply yields ApiFailed with code 404.
                _userDevices.postValue(
                    ApiResult.ApiFailed(
                        error.code(),
                        error.message(),
                        error
                    )
                )
            } catch (error: IOException) {
                // Connection problems become ApiNetworkFailed, which lets the screen tell being
                // offline apart from server errors.
                _userDevices.postValue(ApiResult.ApiNetworkFailed(error.message, error))
            }
        }
    }

    /**
     * Unlike getUserDevice, no loading state is posted, so revokeState only receives success or
     * failure. The device list is not reloaded here.
     */
    fun revokeUserDevice(bearer: String, data: RevokeUserDataBody) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = repository.revokeLinkedDevice(bearer, data)
                _revokeState.postValue(ApiResult.ApiSuccess(response))
            } catch (error: HttpException) {
                _revokeState.postValue(
                    ApiResult.ApiFailed(
                        error.code(),
                        error.message(),
                        error
                    )
                )
            } catch (error: IOException) {
                _revokeState.postValue(ApiResult.ApiNetworkFailed(error.message, error))
            }
        }
    }
}
