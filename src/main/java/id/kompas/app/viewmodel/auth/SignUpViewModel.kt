/*
 * Runs the sign-up flows: checks whether a phone or email is already registered, registers by
 * phone or email, sends a verification email and loads subscription info. Each public method
 * launches a coroutine on the injected dispatcher, calls one use case and posts a UiState into
 * that operation's own MutableLiveData, which the getters expose read-only. Registration stores
 * the returned access token, refresh token and device key id. The later verification-email and
 * user-info calls read that stored access token, so they only carry a real token after a
 * successful registration. Because results are written with setValue, the dispatcher must run on
 * the main thread.
 */
package id.kompas.app.viewmodel.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase
import app.usecase.auth.RegisterByEmailUseCase
import app.usecase.auth.RegisterByPhoneUseCase
import app.usecase.auth.SendVerificationEmailUseCase
import id.kompas.app.refactor.data.remote.request.account.CheckRegisteredAuthRequest
import id.kompas.app.refactor.data.remote.request.auth.EmailRequest
import id.kompas.app.refactor.data.remote.request.auth.RegisterPhoneNumberRequest
import id.kompas.app.refactor.data.remote.request.auth.RegisterRequest
import usecase.CheckRegisteredAuthUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import app.subscription2.SubscriptionCheckUseCase
import kotlinx.coroutines.launch
import logging.Logger
import state.UiState
import retrofit2.HttpException
import app.subscription.model.SubscriptionCheckEntities
import kotlinx.coroutines.CoroutineDispatcher
import data.usecase.DataUseCase
import java.io.IOException
import java.util.concurrent.CancellationException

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
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * There is one LiveData per operation, so observers of one flow never see another flow's
     * states. Only registration and the registered-check ever post Loading; the verification and
     * user-info flows go straight to a result.
     */
    private val registerEmailState = MutableLiveData<UiState<Any>>()
    private val emailVerificationState = MutableLiveData<UiState<Any>>()
    private val registerPhoneState = MutableLiveData<UiState<Any>>()
    private val checkRegisteredState = MutableLiveData<UiState<Any>>()
    private var userInfoState = MutableLiveData<UiState<Any>>()

    /**
     * A missing stored token is sent as an empty string. The raw token is passed with no "Bearer "
     * prefix, unlike in fetchUserInfo.
     */
    fun sendVerificationEmail(email: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val bearerToken = getAccessTokenPrefUseCase.invoke()
                val response = sendVerificationEmailUseCase(
                    bearerToken ?: "",
                    EmailRequest(email)
                )
                emailVerificationState.value =
                    UiState.Success(response)

            } catch (e: HttpException) {

                // message() here is the HTTP status text, not the response body that the other
                // flows read.
                emailVerificationState.value = UiState.HttpError(
                    e.code(),
                    e.message(), e
                )
                // A CancellationException ends the coroutine as cancelled, so the HTTP failure
                // stops here after the error state is posted. It is not passed on as an uncaught
                // failure.
                throw CancellationException()
            } catch (e: IOException) {
                // Any exception other than HttpException or IOException is not caught here and
                // escapes the coroutine.
                emailVerificationState.value = UiState.IoError(e.message,e)
            }
        }
    }

    /**
     * The tokens and device key id are saved before Success is posted, so an observer reacting to
     * Success can already read them from preferences.
     */
    fun registerByPhone(request: RegisterPhoneNumberRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                registerPhoneState.value = UiState.Loading(true)
                val response = registerByPhoneUseCase(request)
                // A null token is stored as an empty string rather than being skipped.
                saveAccessTokenPrefUseCase.saveAccessToken(response.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(response.authToken.refreshToken ?: "")
                saveDeviceKeyIdPrefUseCase(response.deviceKeyId)
                registerPhoneState.value =
                    UiState.Success(response)
            } catch (e: HttpException) {
                // The error body is read as text; for a 409 with a JSON body, the state becomes
                // HttpError(409, that JSON text). The body stream can be read only once.
                registerPhoneState.value = UiState.HttpError(
                    e.code(),
                    e.response()?.errorBody()?.charStream()?.readText(), e
                )
                throw CancellationException()
            } catch (e: IOException) {
                registerPhoneState.value = UiState.IoError(e.message,e)
            }
        }
    }

    /**
     * This follows the same sequence as registerByPhone, with its own use case and LiveData.
     */
    fun registerByEmail(model: RegisterRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                registerEmailState.value = UiState.Loading(true)
                val response = registerByEmailUseCase(model)
                saveAccessTokenPrefUseCase.saveAccessToken(response.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(response.authToken.refreshToken ?: "")
                saveDeviceKeyIdPrefUseCase(response.deviceKeyId)
                registerEmailState.value = UiState.Success(response)
            } catch (e: HttpException) {
                registerEmailState.value = UiState.HttpError(
                    e.code(),
                    e.response()?.errorBody()?.charStream()?.readText(), e
                )
                throw CancellationException()
            } catch (e: IOException) {
                registerEmailState.value = UiState.IoError(e.message,e)
            }
        }
    }

    /**
     * A null email is sent as an empty string, so the check can run on phone alone. Email is the
     * first constructor argument and phone the second.
     */
    fun checkRegisteredAuth(phone: String, email: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                checkRegisteredState.value = UiState.Loading(true)
                val response =
                    checkRegisteredAuthUseCase(
                        CheckRegisteredAuthRequest(
                            email
                                ?: "", phone
                        )
                    )
                checkRegisteredState.value = UiState.Success(response)
            } catch (e: HttpException) {
                checkRegisteredState.value = UiState.HttpError(
                    e.code(),
                    e.response()?.errorBody()?.charStream()?.readText(), e
                )
                throw CancellationException()
            } catch (e: IOException) {
                checkRegisteredState.value = UiState.IoError(e.message,e)
            }
        }
    }

    /**
     * Both HTTP and IO failures are reported as Success, not as an error state. Observers always
     * get subscription data, either the saved error response or a default
     * SubscriptionCheckEntities when none is saved.
     */
    fun fetchUserInfo() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase.invoke()
                // With no stored token, the header becomes just "Bearer ".
                val response = getSubscriptionCheckUsecase.invoke("Bearer ${token ?: ""}")
                userInfoState.value = UiState.Success(response)
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                // Handle error response
                val errorResponse = getUserInfoSubscriptionErrorUseCase.invoke()
                userInfoState.value = UiState.Success(errorResponse ?: SubscriptionCheckEntities())
            } catch (e: IOException) {
                Logger.log("Error: $e")
                val errorResponse = getUserInfoSubscriptionErrorUseCase.invoke()
                userInfoState.value = UiState.Success(errorResponse ?: SubscriptionCheckEntities())
            }
        }
    }

    /**
     * The getters return the mutable fields typed as LiveData, so callers can observe but cannot
     * post values.
     */
    fun getCheckRegisteredState(): LiveData<UiState<Any>> {
        return checkRegisteredState
    }

    fun getRegisterPhoneState(): LiveData<UiState<Any>> {
        return registerPhoneState
    }

    fun getRegisterEmailState(): LiveData<UiState<Any>> {
        return registerEmailState
    }

    fun getEmailVerificationState(): LiveData<UiState<Any>> {
        return emailVerificationState
    }

    fun getUserInfoState(): LiveData<UiState<Any>> {
        return userInfoState
    }

}
