/*
 * Runs the sign-up screen's network work: it checks whether a phone number is already registered,
 * loads register-wall content, checks the subscription, and registers a user by phone or by email.
 * Each public method launches a coroutine in viewModelScope on the injected dispatcher, calls one
 * use case, and publishes an ApiResult into its own private MutableLiveData, which the screen
 * observes through a read-only LiveData getter. The two registration methods persist the access
 * token, refresh token and device key before they publish success. HTTP errors become ApiFailed,
 * carrying the status code and the error body text, and IO errors become ApiNetworkFailed. The
 * methods share only these LiveData holders, and none of them depends on another having run first.
 */
package id.kompas.app.refactor.presentation.view.auth.signup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.entities.CheckRegisteredAuthEntities
import app.model.AuthWallResult
import app.model.RegisterEntities
import app.result.ApiResult
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import app.usecase.auth.RegisterByEmailUseCase
import app.usecase.auth.RegisterByPhoneUseCase
import app.usecase.auth.SendVerificationEmailUseCase
import authtoken.GetAccessTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase
import data.usecase.DataUseCase
import domain.registerwall.RegisterWallUseCase
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.account.CheckRegisteredAuthRequest
import id.kompas.app.refactor.data.remote.request.auth.RegisterPhoneNumberRequest
import id.kompas.app.refactor.data.remote.request.auth.RegisterRequest
import logging.Logger
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import retrofit2.HttpException
import usecase.CheckRegisteredAuthUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase

/**
 * Every launch in this class runs on this one dispatcher, so the dispatcher passed in decides
 * where all requests and LiveData writes run.
 */
class SignUpViewModel(
    private val registerByEmailUseCase: RegisterByEmailUseCase,
    private val registerByPhoneUseCase: RegisterByPhoneUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val sendVerificationEmailUseCase: SendVerificationEmailUseCase,
    private val checkRegisteredAuthUseCase: CheckRegisteredAuthUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenUseCase,
    private val saveRefreshTokenPrefUseCase: SaveRefreshTokenUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val saveDeviceKeyIdPrefUseCase: DataUseCase,
    private val getRegisterWallDataUseCase: RegisterWallUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {


    /**
     * Backing-field pattern: only this class writes the mutable holder, and observers get the
     * LiveData type without setters.
     */
    private val _checkRegisteredAuthLiveData: MutableLiveData<ApiResult<CheckRegisteredAuthEntities>> =
        MutableLiveData()
    val checkRegisteredAuthResult: LiveData<ApiResult<CheckRegisteredAuthEntities>>
        get() = _checkRegisteredAuthLiveData


    /**
     * This holder is declared var but is never reassigned in this class, so the getter below
     * always returns the same instance.
     */
    private var _registerWallLiveData: MutableLiveData<ApiResult<AuthWallResult>> =
        MutableLiveData()
    val registerWallResult: LiveData<ApiResult<AuthWallResult>>
        get() = _registerWallLiveData


    private val _signUpPhoneLiveData: MutableLiveData<ApiResult<RegisterEntities>> =
        MutableLiveData()
    val signUpPhoneResult: LiveData<ApiResult<RegisterEntities>>
        get() = _signUpPhoneLiveData



    private val _signUpV2LiveData: MutableLiveData<ApiResult<RegisterEntities>> =
        MutableLiveData()
    val signUpV2Result: LiveData<ApiResult<RegisterEntities>>
        get() = _signUpV2LiveData

    private val _authDTOLiveData = MutableLiveData<ApiResult<AuthDTO>>()


    private var _subscriptionCheckLiveData: MutableLiveData<ApiResult<SubscriptionCheckEntities>> =
        MutableLiveData()
    val subscriptionCheckResult: LiveData<ApiResult<SubscriptionCheckEntities>>
        get() = _subscriptionCheckLiveData

    /**
     * A null type is sent as an empty string. ApiLoading(true) is posted first and then replaced
     * by the success or failure result, so no separate "loading finished" value is ever emitted.
     */
    fun checkRegisteredAuth(phone: String, type: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                _checkRegisteredAuthLiveData.value =
                    ApiResult.ApiLoading(true)
                _checkRegisteredAuthLiveData.value =
                    ApiResult.ApiSuccess(checkRegisteredAuthUseCase.invoke(
                        CheckRegisteredAuthRequest(
                            type ?: "",
                            phone
                        )
                    ))
            } catch (ex: HttpException) {
                // The error body is read fully as text. The result is null when the exception has
                // no response or the response has no error body.
                _checkRegisteredAuthLiveData.value =
                    ApiResult.ApiFailed(
                        ex.code(),
                        ex.response()?.errorBody()?.charStream()?.readText(),
                        ex
                    )
                // This is thrown after the failure is posted. It ends the coroutine as cancelled,
                // so the exception does not propagate further as an error.
                throw CancellationException()
            } catch (ex: IOException) {
                // Only HTTP and IO exceptions are handled. Any other exception leaves the last
                // posted value, ApiLoading, in place.
                _checkRegisteredAuthLiveData.value = ApiResult.ApiNetworkFailed(ex.message, ex)
            }
        }
    }

    /**
     * No loading state is posted here. The final catch turns any other exception into
     * ApiNetworkFailed as well, so every failure reaches the observer as HTTP or network.
     */
    fun getRegisterWallData() {
        viewModelScope.launch(dispatcher) {
            try {
                _registerWallLiveData.value = ApiResult.ApiSuccess(getRegisterWallDataUseCase())
            } catch (ex: HttpException) {
                Logger.log.print("Error: " + ex)
                _registerWallLiveData.value =
                    ApiResult.ApiFailed(
                        ex.code(),
                        ex.response()?.errorBody()?.charStream()?.readText(),
                        ex
                    )
            } catch (ex: IOException) {
                Logger.log.print("Error: " + ex)
                _registerWallLiveData.value = ApiResult.ApiNetworkFailed(ex.message, ex)
            } catch (ex: Exception) {
                Logger.log.print("Error: " + ex)
                _registerWallLiveData.value = ApiResult.ApiNetworkFailed(ex.message, ex)
            }

        }
    }

    /**
     * The header is "Bearer " followed by the stored token. For example, token "abc" gives "Bearer
     * abc", and a null token gives "Bearer " with nothing after it.
     */
    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase.invoke()
                _subscriptionCheckLiveData.value =
                    ApiResult.ApiSuccess(getSubscriptionCheckUsecase.invoke("Bearer " + (token ?: "")))


            } catch (ex: HttpException) {
                Logger.log.print("Error: " + ex)
                // On failure the observer still receives ApiSuccess, holding whatever the error
                // use case returns. When that is null, it holds a default
                // SubscriptionCheckEntities, so this LiveData never carries a failure result.
                val dataSuscriptionError = getUserInfoSubscriptionErrorUseCase.invoke()
                _subscriptionCheckLiveData.value = ApiResult.ApiSuccess(
                    dataSuscriptionError  ?: SubscriptionCheckEntities()
                )
            } catch (ex: IOException) {
                Logger.log.print("Error: " + ex)
                val dataSuscriptionError = getUserInfoSubscriptionErrorUseCase.invoke()
                _subscriptionCheckLiveData.value = ApiResult.ApiSuccess(
                    dataSuscriptionError ?: SubscriptionCheckEntities()
                )
            }

        }
    }


    /**
     * Registers by phone number and reports progress on signUpPhoneResult as loading, then
     * success, ApiFailed or ApiNetworkFailed.
     */
    fun signUpPhone(request: RegisterPhoneNumberRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                _signUpPhoneLiveData.value = ApiResult.ApiLoading(true)
                val response = registerByPhoneUseCase.invoke(request)
                // Tokens and the device key are stored before success is posted, so an observer
                // reacting to success finds them saved. A null access or refresh token is stored as an empty
                // string. An exception from a save that is neither HTTP nor IO is not caught here.
                saveAccessTokenPrefUseCase.saveAccessToken(response.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(response.authToken.refreshToken ?: "")
                saveDeviceKeyIdPrefUseCase.invoke(response.deviceKeyId)
                _signUpPhoneLiveData.value = ApiResult.ApiSuccess(response)
            } catch (ex: HttpException) {
                _signUpPhoneLiveData.value = ApiResult.ApiFailed(
                    ex.code(),
                    ex.response()?.errorBody()?.charStream()?.readText(),
                    ex
                )
                // As in checkRegisteredAuth, the coroutine ends as cancelled after ApiFailed has
                // been posted.
                throw CancellationException()
            } catch (ex: IOException) {
                // Reached when the request or one of the saves throws an IOException. Tokens that
                // were saved before the exception stay saved.
                _signUpPhoneLiveData.value = ApiResult.ApiNetworkFailed(ex.message, ex)
            }
        }
    }

    /**
     * Registers by email and follows the same flow as signUpPhone, publishing to signUpV2Result
     * instead.
     */
    fun signUpV2(model: RegisterRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                _signUpV2LiveData.value = ApiResult.ApiLoading(true)
                val response = registerByEmailUseCase.invoke(model)
                // Same order as signUpPhone: tokens and device key are saved before ApiSuccess. A
                // null access or refresh token is stored as an empty string.
                saveAccessTokenPrefUseCase.saveAccessToken(response.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(response.authToken.refreshToken ?: "")
                saveDeviceKeyIdPrefUseCase.invoke(response.deviceKeyId)
                _signUpV2LiveData.value = ApiResult.ApiSuccess(response)
            } catch (ex: HttpException) {
                _signUpV2LiveData.value = ApiResult.ApiFailed(
                    ex.code(),
                    ex.response()?.errorBody()?.charStream()?.readText(),
                    ex
                )
                // The coroutine ends as cancelled once the HTTP failure is posted, the same as in
                // the phone flow.
                throw CancellationException()
            } catch (ex: IOException) {
                // An IOException after some saves have finished leaves those values stored while
                // the observer sees ApiNetworkFailed.
                _signUpV2LiveData.value = ApiResult.ApiNetworkFailed(ex.message, ex)
            }
        }
    }

}
