/*
 * Drives the sign-in screen's authentication calls: password login, OAuth code exchange, guest
 * login, purchase-token login, token refresh and subscription checks. Each public method launches
 * a coroutine in viewModelScope and calls a use case or the repository. It saves any returned
 * access, refresh and device-key tokens through the save use cases. It then reports the outcome by
 * setting one of the private MutableLiveData fields, which are exposed as read-only LiveData, or
 * by invoking a callback the caller passes in. Failures are turned into ApiResult variants or
 * LoginErrorResult codes instead of escaping to the caller.
 */
package id.kompas.app.refactor.presentation.view.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepositoryImpl
import authtoken.GetAccessTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase
import data.usecase.DataUseCase
import app.entities.UserInfoSubsEntities
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.refactor.data.remote.request.auth.UserGuestRequest
import id.kompas.app.service.model.payment.DetailPurchaseResponse
import json.JsonBodyFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import login.LoginByGeneralUseCase
import login.LoginByGuestUseCase
import login.LoginOAuthUseCase
import login.usecase.LoginUseCase
import login.usecase.LoginState
import app.model2.LoginErrorResult
import app.model.LoginEntities
import app.model.OAuthEntities
import org.json.JSONObject
import app.result.ApiResult
import retrofit2.HttpException
import app.snackbar.AuthResponseHandler
import app.state.AppState
import app.subscription2.SubscriptionCheckUseCase
import app.subscription.model.SubscriptionCheckEntities
import usecase.GetUserInfoSubscriptionErrorUseCase
import usecase.UserDataSaver
import app.util3.StringHelper
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The injected dispatcher is used only by getSubscriptionCheck, doLogin and getOAuth2.
 * loginByPurchaseToken, loginOAuthV2 and saveDeviceKeyId use Dispatchers.IO, and the remaining
 * coroutines use viewModelScope's default dispatcher.
 */
class SignInViewModel(
    private val repository: AuthRepositoryImpl,
    private val loginUseCase: LoginUseCase,
    private val loginByGeneralUseCase: LoginByGeneralUseCase,
    private val loginOAuthUseCase: LoginOAuthUseCase,
    private val loginByGuestUseCase: LoginByGuestUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenUseCase,
    private val saveRefreshTokenPrefUseCase: SaveRefreshTokenUseCase,
    private val saveDeviceKeyIdPrefUseCase: DataUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val saveUserInfoSubscriptionPrefUseCase: UserDataSaver,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Each result stream pairs a private mutable field with a public getter typed as LiveData, so
     * observers can read results but only this class can publish them.
     */
    private val _loginResult = MutableLiveData<ApiResult<LoginEntities>>()
    val loginResult: LiveData<ApiResult<LoginEntities>> get() = _loginResult
    private val _oauthResult = MutableLiveData<ApiResult<OAuthEntities>>()
    val oauthResult: LiveData<ApiResult<OAuthEntities>> get() = _oauthResult
    private val _guestResult = MutableLiveData<ApiResult<LoginEntities>>()
    val guestResult: LiveData<ApiResult<LoginEntities>> get() = _guestResult

    private val _refreshTokenResult: MutableLiveData<ApiResult<AuthDTO>> = MutableLiveData()
    val refreshTokenResult: LiveData<ApiResult<AuthDTO>> get() = _refreshTokenResult

    private val _purchaseLoginResult: MutableLiveData<ApiResult<LoginEntities>> = MutableLiveData()

    val purchase: LiveData<ApiResult<LoginEntities>> get() = _purchaseLoginResult
    /**
     * Always receives ApiSuccess, even when the check fails, because the catch block substitutes a
     * fallback entity.
     */
    private var _subscriptionCheck = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    val subscriptionCheck: LiveData<ApiResult<SubscriptionCheckEntities>> get() = _subscriptionCheck
    /**
     * The token is read from preferences at call time, so a token saved by an earlier login is
     * picked up without passing it in.
     */
    fun getSubscriptionCheck(deviceId: String? = null) {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase.invoke()
                val authorization = StringHelper.bearerToken(accessToken)
                val response =
                    getSubscriptionCheckUsecase.invoke(authorization, source = deviceId)
                // A null or blank deviceId, such as "" or "  ", still gets a result but is not
                // recorded in AppState; only a real id keys the cached subscription.
                if (!deviceId.isNullOrBlank()) {
                    AppState.instance.addSubscription(deviceId, response)
                }
                Logger.log("getSubscriptionCheck::Success: ${deviceId} | ${response}")
                _subscriptionCheck.value = ApiResult.ApiSuccess(response)
            } catch (e: Exception) {
                Logger.log("getSubscriptionCheck::Error: $e")
                // On any exception the error use case supplies a stored entity. If that is null, a
                // default SubscriptionCheckEntities() is used, so observers never see a failure
                // state here.
                val response = getUserInfoSubscriptionErrorUseCase.invoke()
                _subscriptionCheck.value = ApiResult.ApiSuccess(response ?: SubscriptionCheckEntities())
            }
        }
    }

    /**
     * Reports through onResult instead of LiveData, and always on the main thread via
     * withContext(Dispatchers.Main).
     */
    fun loginByPurchaseToken(
        purchaseToken: String,
        from: String? = null,
        onResult: (DetailPurchaseResponse.Data?, LoginErrorResult?) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Hands the result to the callback on the main thread
            suspend fun invokeSuspendResult(
                callback: (DetailPurchaseResponse.Data?, LoginErrorResult?) -> Unit, data: DetailPurchaseResponse.Data?, error: LoginErrorResult?,
            ) {
                withContext(Dispatchers.Main) {
                    callback(data, error)
                }
            }

            try {
                Logger.log("getDetailPurchase: request")
                val responseLogin = repository.signInWithPurchaseToken(purchaseToken)
                val data = responseLogin?.data
                Logger.log("getDetailPurchase: responseLogin -> ${responseLogin}")
                // A response with no data, or with a null or empty access token such as "", counts
                // as LoginErrorResult.unknown; nothing is saved in that case.
                if (data == null || data.accessToken.isNullOrEmpty()){
                    invokeSuspendResult(onResult, null, LoginErrorResult.unknown)
                    return@launch
                }

                // Tokens are persisted before the callback fires, so a caller that moves on after
                // success already finds them stored.
                savePurchaseUserData(data)
                invokeSuspendResult(onResult, data, null)
            } catch (e: HttpException) {
                // The error body is read out as text once and carried inside ApiFailed for
                // AuthResponseHandler to interpret.
                val errorMessage =
                    ApiResult.ApiFailed(e.code(), e.response()?.errorBody()?.charStream()?.readText(), e)
                withContext(Dispatchers.Main) {
                    AuthResponseHandler.handleAuthNetworkResult(
                        errorMessage,
                        success = {errorCode, message, errorBody ->
                            when(errorCode){
                                401 -> {
                                    onResult(null, LoginErrorResult(errorCode, message))
                                }
                                // For 412 the device key id from the parsed error body is saved,
                                // and the body is passed through as well as the code and message.
                                412 -> {
                                    saveDeviceKeyId(errorBody.deviceKeyId)
                                    onResult(null, LoginErrorResult(errorCode, message, errorBody))
                                }
                                // Code 500 is reported without a message. Any code other than 401,
                                // 412 or 500, as well as the handler's error path, collapses to
                                // 1001.
                                500 ->{
                                    onResult(null, LoginErrorResult(500))

                                }
                                else ->{
                                    onResult(null, LoginErrorResult(1001))
                                }
                            }
                        },
                        error = {
                            onResult(null, LoginErrorResult(1001))
                        },
                        from = from ?: "loginByPurchaseToken"
                    )
                }

            } catch (e: Exception) {
                // HttpException must stay caught before this branch, since it is also an
                // Exception; in the other order every HTTP error would come back as -1 with the
                // exception message.
                invokeSuspendResult(onResult, null, LoginErrorResult(-1, e.message))
            }
        }
    }

    /**
     * Delegates everything to loginUseCase, including the callback; no LiveData is updated and no
     * exception is caught here.
     */
    fun loginOAuthV2(
        id: String,
        secret: String,
        code: String,
        grant: String,
        redirect: String,
        onLoginResult: (LoginState, t: Throwable?) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            loginUseCase.loginOAuth(
                id,
                secret,
                code,
                grant,
                redirect,
                onLoginResult
            )
        }
    }


    fun requestRefreshToken(token: String) {
        // An empty token or the placeholder "-" returns without a request, and refreshTokenResult
        // keeps whatever value it held.
        if (token.isEmpty()) return
        if (token == "-") return
        viewModelScope.launch {
            try {
                val json = JSONObject()
                json.put("refreshToken", token)
                // Sends a JSON body with the single key refreshToken, built through the
                // JsonBodyFactory extension.
                val body = with(JsonBodyFactory) { json.toRequestBody() }
                val response = repository.refreshTokenWithBody(body)

                _refreshTokenResult.value = ApiResult.ApiSuccess(response)
            } catch (e: HttpException) {
                // HTTP errors keep the status code and message. IO errors become ApiNetworkFailed,
                // and other exceptions are not caught here.
                _refreshTokenResult.value = ApiResult.ApiFailed(e.code(), e.message(), e)
            } catch (e: IOException) {
                _refreshTokenResult.value = ApiResult.ApiNetworkFailed(e.message, e)
            }
        }
    }


    /**
     * A null id is ignored. Saving runs in its own IO coroutine, so the main-thread error callback
     * that calls this does not wait for it.
     */
    private fun saveDeviceKeyId(deviceKeyId: String?) {
        if (deviceKeyId == null) return
        viewModelScope.launch(Dispatchers.IO) {
            saveDeviceKeyIdPrefUseCase.invoke(deviceKeyId)
        }
    }

    /**
     * Suspends until every present value is saved. The subscription status is set to 2 regardless
     * of which token fields are present.
     */
    private suspend fun savePurchaseUserData(data: DetailPurchaseResponse.Data) {
        saveUserInfoSubscriptionPrefUseCase.setSubscriptionStatus(2)
        // Each token field is written only when non-null; absent fields leave those preferences
        // untouched.
        data.accessToken?.let { saveAccessTokenPrefUseCase.saveAccessToken(it) }
        data.refreshToken?.let { saveRefreshTokenPrefUseCase.saveRefreshToken(it) }
        data.deviceKeyId?.let { saveDeviceKeyIdPrefUseCase.invoke(it) }
    }


    /**
     * Uses a fixed guest request and stores a fixed guid in the user info. Results are published
     * only after both tokens and the user info are saved.
     */
    fun userGuest() {
        viewModelScope.launch {
            try {
                val data = UserGuestRequest(
                    email = "anonynous.user@news.example",
                )
                val result = loginByGuestUseCase.invoke(data)
                // Null tokens from the guest response are stored as empty strings rather than
                // skipped.
                saveAccessTokenPrefUseCase.saveAccessToken(result.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(result.authToken.refreshToken ?: "")
                saveUserInfoSubscriptionPrefUseCase.invoke(
                    UserInfoSubsEntities(
                        guid = "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d"
                    )
                )
                _guestResult.value = ApiResult.ApiLoading(true)
                _guestResult.value = ApiResult.ApiSuccess(result)
            } catch (e: HttpException) {
                _guestResult.value = ApiResult.ApiFailed(e.code(), e.message(), e)

            } catch (e: IOException) {
                _guestResult.value = ApiResult.ApiNetworkFailed(e.message, e)

            }
        }

    }


    fun doLogin(model: LoginRequest, type: String) {
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is published before the network call, so observers can show progress
                // while the login is in flight.
                _loginResult.value = ApiResult.ApiLoading(true)
                val result = loginByGeneralUseCase.invoke(model, type)
                // As with guest login, missing tokens are saved as "". The device key id from the
                // result is also saved before success is published.
                saveAccessTokenPrefUseCase.saveAccessToken(result.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(result.authToken.refreshToken ?: "")
                saveDeviceKeyIdPrefUseCase.invoke(result.deviceKeyId)
                _loginResult.value = ApiResult.ApiSuccess(result)


            } catch (e: HttpException) {
                // The raw error body text is kept so observers can parse the server's error
                // details from ApiFailed.
                val errorMessage =
                    ApiResult.ApiFailed(e.code(), e.response()?.errorBody()?.charStream()?.readText(), e)
                _loginResult.value = errorMessage
                // Ends the coroutine after the failure has been reported
                throw CancellationException()

            } catch (e: IOException) {
                // IO failures become ApiNetworkFailed with the exception message; other exception
                // types are not caught.
                _loginResult.value = ApiResult.ApiNetworkFailed(e.message, e)

            }
        }

    }

    /**
     * Unlike doLogin, this saves no tokens; the OAuthEntities result is only published to
     * oauthResult.
     */
    fun getOAuth2(
        id: String,
        secret: String,
        code: String,
        grant: String,
        redirect: String,
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                _oauthResult.value = ApiResult.ApiLoading(true)
                val result = loginOAuthUseCase.invoke(
                    id,
                    secret,
                    code,
                    grant,
                    redirect
                )

                _oauthResult.value = ApiResult.ApiSuccess(result)

            } catch (e: HttpException) {

                // The server's error body is passed along as text, as in doLogin.
                val errorMessage =
                    ApiResult.ApiFailed(e.code(), e.response()?.errorBody()?.charStream()?.readText(), e)
                _oauthResult.value = errorMessage
                // Ends the coroutine after the failure has been reported
                throw CancellationException()

            } catch (e: IOException) {
                _oauthResult.value = ApiResult.ApiNetworkFailed(e.message, e)

            }
        }
    }

    /**
     * Sets the login and token-refresh results back to idle, so a screen that opens next does not
     * act on an earlier attempt.
     */
    fun clearSignInState() {
        _loginResult.value = ApiResult.ApiLoading(false)
        _refreshTokenResult.value = ApiResult.ApiLoading(false)
    }

}
