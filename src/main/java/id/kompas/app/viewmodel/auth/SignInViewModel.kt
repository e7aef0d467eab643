/*
 * Runs the sign-in screen's login, token refresh and subscription calls. Each public method
 * launches a coroutine in viewModelScope, calls one use case or repository method, and reports the
 * outcome as a UiState on that operation's own LiveData stream. General and guest logins store the
 * returned access and refresh tokens before posting Success. checkSubscription later reads the
 * stored access token to build its Bearer header. In oauthLogin, deviceLogin and login, an HTTP
 * failure is posted and then the coroutine is cancelled, while subscription checks turn any HTTP
 * or IO failure into a fallback Success.
 */
package id.kompas.app.viewmodel.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import authtoken.GetAccessTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase

import login.LoginByGeneralUseCase
import login.LoginByGuestUseCase
import login.LoginBySpecialUserUseCase
import login.LoginOAuthUseCase

import id.kompas.app.refactor.data.remote.request.auth.DeviceLoginRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.refactor.data.remote.request.auth.UserGuestRequest

import usecase.GetUserInfoSubscriptionErrorUseCase
import usecase.UserDataSaver

import app.subscription2.SubscriptionCheckUseCase

import app.auth.AuthRepositoryImpl

import logging.Logger

import app.entities.UserInfoSubsEntities

import state.UiState

import app.subscription.model.SubscriptionCheckEntities

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import json.JsonBodyFactory

import data.usecase.DataUseCase

import java.io.IOException
import java.util.concurrent.CancellationException

import org.json.JSONObject

import retrofit2.HttpException

/**
 * The dispatcher is used by oauthLogin, deviceLogin, login and checkSubscription, while
 * refreshToken and guestLogin launch in viewModelScope's default context.
 */
class SignInViewModel(
    private val repository: AuthRepositoryImpl,
    private val loginByGeneralUseCase: LoginByGeneralUseCase,
    private val loginOAuthUseCase: LoginOAuthUseCase,
    private val loginByGuestUseCase: LoginByGuestUseCase,
    private val loginBySpecialUserUseCase: LoginBySpecialUserUseCase,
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
     * Each operation has its own private mutable stream, so observers of one flow never receive
     * another flow's states; the getters below expose them as read-only LiveData.
     */
    private val loginState = MutableLiveData<UiState<Any>>()
    private val oauthState = MutableLiveData<UiState<Any>>()
    private val guestState = MutableLiveData<UiState<Any>>()
    private val refreshState = MutableLiveData<UiState<Any>>()
    private val deviceLoginState = MutableLiveData<UiState<Any>>()
    private var subscriptionState = MutableLiveData<UiState<Any>>()

    val loginLiveData: LiveData<UiState<Any>>
        get() = loginState

    val oauthLiveData: LiveData<UiState<Any>>
        get() = oauthState

    val guestLiveData: LiveData<UiState<Any>>
        get() = guestState

    val refreshLiveData: LiveData<UiState<Any>>
        get() = refreshState


    val deviceLoginLiveData: LiveData<UiState<Any>>
        get() = deviceLoginState

    val subscriptionLiveData: LiveData<UiState<Any>>
        get() = subscriptionState

    /**
     * Posts Loading, then Success with the use case's response; the five arguments are passed
     * through unchanged under the use case's shorter parameter names.
     */
    fun oauthLogin(
        clientId: String,
        clientSecret: String,
        code: String,
        grantType: String,
        redirectUri: String
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                oauthState.value = UiState.Loading(true)
                val response = loginOAuthUseCase(
                    id = clientId,
                    secret = clientSecret,
                    code = code,
                    grant = grantType,
                    redirect = redirectUri
                )
                oauthState.value = UiState.Success(response)

            } catch (e: HttpException) {
                // The server's error body is read as text and handed to HttpError; it is null when
                // there is no response or no error body.
                val errBody = e.response()?.errorBody()?.charStream()?.readText()
                oauthState.value = UiState.HttpError(e.code(), errBody, e)
                // Ends the coroutine after the error has been reported
                throw CancellationException()
            } catch (e: IOException) {
                oauthState.value = UiState.IoError(e.message, e)
            }
        }
    }

    /**
     * No Loading state is posted here; the token is sent as a JSON body of the form
     * {"refreshToken": "<value>"}.
     */
    fun refreshToken(refreshToken: String) {
        viewModelScope.launch {
            try {
                val payload = JSONObject().apply {
                    put("refreshToken", refreshToken)
                }
                // toRequestBody is an extension declared inside JsonBodyFactory, so with(...) is
                // needed to bring it into scope.
                val requestBody = with(JsonBodyFactory) { payload.toRequestBody() }
                val response = repository.refreshTokenWithBody(requestBody)
                refreshState.value = UiState.Success(response)
            } catch (e: HttpException) {
                // Unlike oauthLogin, deviceLogin and login, this HttpError carries the HTTP status
                // message rather than the error body text.
                refreshState.value = UiState.HttpError(e.code(), e.message(), e)
            } catch (e: IOException) {
                refreshState.value = UiState.IoError(e.message, e)
            }
        }
    }


    /**
     * Follows the same Loading, Success, HttpError and IoError sequence as oauthLogin, using the
     * device request.
     */
    fun deviceLogin(request: DeviceLoginRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                deviceLoginState.value = UiState.Loading(true)
                val response = loginBySpecialUserUseCase(request)
                deviceLoginState.value = UiState.Success(response)
            } catch (e: HttpException) {
                val errBody = e.response()?.errorBody()?.charStream()?.readText()
                deviceLoginState.value = UiState.HttpError(e.code(), errBody, e)
                // Ends the coroutine after the error has been reported
                throw CancellationException()
            } catch (e: IOException) {
                deviceLoginState.value = UiState.IoError(e.message, e)
            }
        }
    }

    fun login(request: LoginRequest, type: String) {
        viewModelScope.launch(dispatcher) {
            try {
                loginState.value = UiState.Loading(true)
                val response = loginByGeneralUseCase(request, type)
                // Tokens are stored before Success is posted, so an observer reacting to Success
                // can read them back; a null token is stored as an empty string.
                saveAccessTokenPrefUseCase.saveAccessToken(response.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(response.authToken.refreshToken ?: "")
                // The deviceKeyId is saved after both tokens; an exception other than
                // HttpException or IOException from any of these saves is not caught here.
                saveDeviceKeyIdPrefUseCase(response.deviceKeyId)
                loginState.value = UiState.Success(response)
            } catch (e: HttpException) {
                val errBody = e.response()?.errorBody()?.charStream()?.readText()
                loginState.value = UiState.HttpError(e.code(), errBody, e)
                // Ends the coroutine after the error has been reported
                throw CancellationException()
            } catch (e: IOException) {
                loginState.value = UiState.IoError(e.message, e)
            }
        }
    }

    fun checkSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                // Uses whichever access token login or guestLogin saved last; a saved "abc" gives
                // "Bearer abc", and with no token the header is "Bearer " alone.
                val token = getAccessTokenPrefUseCase.invoke()
                val response = getSubscriptionCheckUsecase.invoke("Bearer ${token ?: ""}")
                subscriptionState.value = UiState.Success(response)
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                // The failure is not reported as an error: the stored error info, or an empty
                // SubscriptionCheckEntities when there is none, is posted as Success, so the
                // screen always receives a result.
                val userInfoSubscriptionError = getUserInfoSubscriptionErrorUseCase.invoke()
                subscriptionState.value = UiState.Success(userInfoSubscriptionError ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.log("Error: $e")
                // Same fallback as the HTTP case.
                val userInfoSubscriptionError = getUserInfoSubscriptionErrorUseCase.invoke()
                subscriptionState.value = UiState.Success(userInfoSubscriptionError ?: SubscriptionCheckEntities())
            }
        }
    }

    fun guestLogin() {
        viewModelScope.launch {
            try {
                // Every guest sign-in sends the same fixed identity string.
                val request = UserGuestRequest("guest.user@news.example")
                val response = loginByGuestUseCase(request)
                saveAccessTokenPrefUseCase.saveAccessToken(response.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(response.authToken.refreshToken ?: "")
                // A fixed guid is stored as the user's subscription info, so later reads of that
                // preference return it.
                saveUserInfoSubscriptionPrefUseCase(
                    UserInfoSubsEntities(guid = "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d")
                )
                // Loading is posted only after the saves and is immediately followed by Success,
                // so observers receive the two back to back.
                guestState.value = UiState.Loading(true)
                guestState.value = UiState.Success(response)
            } catch (e: HttpException) {
                // As in refreshToken, HttpError carries the status message, not the error body.
                guestState.value = UiState.HttpError(e.code(), e.message(), e)
            } catch (e: IOException) {
                guestState.value = UiState.IoError(e.message, e)
            }
        }
    }
}
