/*
 * Drives a phone-number sign-in and change-number screen: it checks whether a number is
 * registered, sends and verifies one-time codes, updates the phone, validates tokens, loads
 * country codes and fetches subscription status. Each network call runs in its own coroutine on
 * the injected dispatcher, calls one use case and posts an ApiResult to its own LiveData, which
 * the screen observes. Only HttpException and IOException are turned into failure results.
 * verifyOTP stores the returned tokens and device key before it reports success. A separate
 * main-thread CountDownTimer feeds a countdown LiveData, and six OTP-field observables feed the
 * loading flag.
 */
package id.kompas.app.refactor.presentation.view.auth.viewmodel

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.entities.CheckRegisteredAuthEntities
import app.model.CheckTokenEntities
import app.model.CountryCodeEntities
import app.model.SendOtpEntities
import app.model.UpdatePhoneResult
import app.model.VerifyOtpEntities
import app.result.ApiResult
import app.result.SingleEvent
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.CheckTokenUseCase
import authtoken.GetAccessTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase
import data.usecase.DataUseCase
import id.kompas.app.refactor.data.remote.request.account.CheckRegisteredAuthRequest
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.refactor.data.remote.request.auth.UpdatePhoneRequest
import id.kompas.app.refactor.data.remote.request.auth.VerifyOTPRequest
import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import usecase.CheckRegisteredAuthUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import usecase.authphone.GetCountryCodeUseCase
import usecase.authphone.SendOtpChangePhoneUseCase
import usecase.authphone.SendOtpUseCase
import usecase.authphone.UpdatePhoneUseCase
import usecase.authphone.VerifyOtpUseCase

/**
 * The dispatcher is passed in rather than fixed, so every network method runs on whatever
 * dispatcher the caller supplies, while the countdown always runs on Dispatchers.Main.
 */
class AuthPhoneViewModel(
    private val checkTokenUseCase: CheckTokenUseCase,
    private val checkRegisteredAuthUseCase: CheckRegisteredAuthUseCase,
    private val verifyOtpUseCase: VerifyOtpUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val saveAccessTokenPrefUseCase: SaveAccessTokenUseCase,
    private val saveRefreshTokenPrefUseCase: SaveRefreshTokenUseCase,
    private val saveDeviceKeyIdPrefUseCase: DataUseCase,
    private val sendOtpUseCase: SendOtpUseCase,
    private val sendOtpChangePhoneUseCase: SendOtpChangePhoneUseCase,
    private val getCountryCodeUseCase: GetCountryCodeUseCase,
    private val updatePhoneUseCase: UpdatePhoneUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Both OTP send paths share sendOtpResult, so an observer cannot tell from the value alone
     * which send produced it.
     */
    private val verifyOtpResult = MutableLiveData<ApiResult<VerifyOtpEntities>>()
    val verifyOtpResultLiveData: MutableLiveData<ApiResult<VerifyOtpEntities>> get() = verifyOtpResult
    private val sendOtpResult = MutableLiveData<ApiResult<SendOtpEntities>>()
    val sendOtpResultLiveData: LiveData<ApiResult<SendOtpEntities>> get() = sendOtpResult
    /**
     * Starts as SingleEvent(false) and is only updated afterwards by observeOtpFields.
     */
    private val loadingState = MutableLiveData(SingleEvent(false))
    private val countDownState = MutableLiveData<CountDownState>()
    private val registeredState = MutableLiveData<ApiResult<CheckRegisteredAuthEntities>>()
    private val countryCodes = MutableLiveData<ApiResult<List<CountryCodeEntities>>>()
    private val updatePhoneResult = MutableLiveData<ApiResult<UpdatePhoneResult>>()
    /**
     * Only set once getCountDown first runs; stopCountDown checks isInitialized so it can be
     * called before any timer exists.
     */
    private lateinit var countdownTimer: CountDownTimer
    private val accessTokenState = MutableLiveData<ApiResult<CheckTokenEntities>>()
    private var subscriptionState = MutableLiveData<ApiResult<SubscriptionCheckEntities>>()
    val subscriptionStateLiveData: LiveData<ApiResult<SubscriptionCheckEntities>> get() = subscriptionState
    val updatePhoneResultLiveData: MutableLiveData<ApiResult<UpdatePhoneResult>> get() = updatePhoneResult

    val loadingStateLiveData: MutableLiveData<SingleEvent<Boolean>> get() = loadingState
    val accessTokenStateLiveData: MutableLiveData<ApiResult<CheckTokenEntities>> get() = accessTokenState
    val countDownStateLiveData: MutableLiveData<CountDownState> get() = countDownState
    val countryCodesLiveData: MutableLiveData<ApiResult<List<CountryCodeEntities>>> get() = countryCodes
    val registeredStateLiveData: LiveData<ApiResult<CheckRegisteredAuthEntities>> get() = registeredState

    /**
     * Runs on Dispatchers.Main because LiveData.value may only be set on the main thread, and
     * onTick and onFinish set it directly. Any running timer is cancelled first, so repeated calls
     * restart the countdown instead of stacking timers.
     */
    fun getCountDown(millis: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            stopCountDown()
            countdownTimer = object : CountDownTimer(millis, 1000L) {
                override fun onFinish() {
                    countDownState.value = CountDownState.Finished
                    stopCountDown()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // The tick value is whole seconds modulo 60, not total seconds. For example,
                    // 90,000 ms left gives 90 / 1 = 90 s, and 90 % 60 = 30.
                    countDownState.value = CountDownState.Tick(
                        data = (millisUntilFinished / 1000) % 60
                    )
                }
            }
            countdownTimer.start()
        }
    }

    /**
     * Also called from onCleared and onFinish. Calling cancel on a timer that has already finished
     * or been cancelled is harmless.
     */
    fun stopCountDown() {
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
    }

    override fun onCleared() {
        // Cancels the timer so it stops posting to this ViewModel's LiveData after the ViewModel
        // is cleared.
        stopCountDown()
        super.onCleared()
    }

    /**
     * Posts Loading first and then Success or a failure. A null type is sent as an empty string.
     */
    fun checkRegisteredAuth(phone: String, type: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                registeredState.postValue(ApiResult.ApiLoading(true))
                val body = CheckRegisteredAuthRequest(type = type ?: "",value = phone)
                val data = checkRegisteredAuthUseCase.invoke(body)
                registeredState.postValue(ApiResult.ApiSuccess(value = data))
            } catch (throwable: HttpException) {
                // The failure message is the raw text of the HTTP error body, so the screen
                // receives the server's error payload rather than the status message.
                registeredState.postValue(
                    ApiResult.ApiFailed(
                        code = throwable.code(),
                        message = throwable.response()?.errorBody()?.charStream()?.readText(),
                        throwable = throwable
                    )
                )
                throw CancellationException()
            } catch (throwable: IOException) {
                registeredState.postValue(
                    ApiResult.ApiNetworkFailed(message = throwable.message, throwable = throwable)
                )
            }
        }
    }

    /**
     * No loading state is posted here. A missing stored token is checked as an empty string rather
     * than skipped.
     */
    fun checkToken() {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = getAccessTokenPrefUseCase() ?: ""
                val data = checkTokenUseCase(accessToken)
                accessTokenState.postValue(ApiResult.ApiSuccess(data))
            } catch (throwable: HttpException) {
                accessTokenState.postValue(
                    ApiResult.ApiFailed(
                        code = throwable.code(),
                        message = throwable.message(),
                        throwable = throwable
                    )
                )
            } catch (throwable: IOException) {
                accessTokenState.postValue(
                    ApiResult.ApiNetworkFailed(message = throwable.message, throwable = throwable)
                )
            }
        }
    }

    /**
     * Posts Loading, then the country list on success, or a failure carrying the HTTP status
     * message or the IO error message.
     */
    fun getCountryCode() {
        viewModelScope.launch(dispatcher) {
            try {
                countryCodes.postValue(ApiResult.ApiLoading(true))
                val data = getCountryCodeUseCase()
                countryCodes.postValue(ApiResult.ApiSuccess(data))
            } catch (throwable: HttpException) {
                countryCodes.postValue(
                    ApiResult.ApiFailed(
                        code = throwable.code(),
                        message = throwable.message(),
                        throwable = throwable
                    )
                )
            } catch (throwable: IOException) {
                countryCodes.postValue(
                    ApiResult.ApiNetworkFailed(message = throwable.message, throwable = throwable)
                )
            }
        }
    }

    /**
     * Observers of subscriptionState only ever receive ApiSuccess from this method: on HTTP or IO
     * failure the error is logged and a fallback entity is posted instead.
     */
    fun getSubscriptionCheck() {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase()
                // The stored token is sent as a Bearer header. With no token, the header is just
                // "Bearer " followed by nothing.
                val accesToken = "Bearer " + (token ?: "")
                val data = getSubscriptionCheckUsecase(accesToken)
                subscriptionState.postValue(ApiResult.ApiSuccess(data))
            } catch (throwable: HttpException) {
                Timber.e("Error: $throwable")
                // The fallback is the subscription info from getUserInfoSubscriptionErrorUseCase,
                // or a default SubscriptionCheckEntities when that returns null.
                val data = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()
                subscriptionState.postValue(ApiResult.ApiSuccess(data))
            } catch (throwable: IOException) {
                Timber.e("Error: $throwable")
                val data = getUserInfoSubscriptionErrorUseCase() ?: SubscriptionCheckEntities()
                subscriptionState.postValue(ApiResult.ApiSuccess(data))
            }
        }
    }

    /**
     * Each value is written only when present and non-empty, so a response missing a token or key
     * id leaves the previously stored value in place.
     */
    private suspend fun saveNewToken(data: VerifyOtpEntities) {
        val newAccessToken = data.authToken.accessToken
        if (!newAccessToken.isNullOrEmpty()) {
            saveAccessTokenPrefUseCase.saveAccessToken(newAccessToken)
        }
        val newRefreshToken = data.authToken.refreshToken
        if (!newRefreshToken.isNullOrEmpty()) {
            saveRefreshTokenPrefUseCase.saveRefreshToken(newRefreshToken)
        }

        // save key id
        if (data.deviceKeyId.isNotEmpty()) {
            saveDeviceKeyIdPrefUseCase(data.deviceKeyId)
        }
    }

    /**
     * Posts Loading, then Success or a failure whose message is the HTTP error body text, in the
     * same way as checkRegisteredAuth.
     */
    fun sendOTP(request: SendOTPRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                sendOtpResult.postValue(ApiResult.ApiLoading(true))
                val data = sendOtpUseCase(request)
                sendOtpResult.postValue(ApiResult.ApiSuccess(data))
            } catch (throwable: HttpException) {
                sendOtpResult.postValue(
                    ApiResult.ApiFailed(
                        code = throwable.code(),
                        message = throwable.response()?.errorBody()?.charStream()?.readText(),
                        throwable = throwable
                    )
                )
            } catch (throwable: IOException) {
                sendOtpResult.postValue(
                    ApiResult.ApiNetworkFailed(message = throwable.message, throwable = throwable)
                )
            }
        }
    }

    /**
     * The stored token is read before Loading is posted and is interpolated directly into the
     * Bearer header. The result goes to the same LiveData as sendOTP.
     */
    fun sendOTPChangeNum(body: SendOTPRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                val token = getAccessTokenPrefUseCase()
                sendOtpResult.postValue(ApiResult.ApiLoading(true))
                val data = sendOtpChangePhoneUseCase("Bearer ${token}", body)
                sendOtpResult.postValue(ApiResult.ApiSuccess(data))
            } catch (throwable: HttpException) {
                sendOtpResult.postValue(
                    ApiResult.ApiFailed(
                        code = throwable.code(),
                        message = throwable.response()?.errorBody()?.charStream()?.readText(),
                        throwable = throwable
                    )
                )
            } catch (throwable: IOException) {
                sendOtpResult.postValue(
                    ApiResult.ApiNetworkFailed(message = throwable.message, throwable = throwable)
                )
            }
        }
    }

    /**
     * Unlike the OTP senders, the HTTP failure message here is the status message from
     * HttpException.message(), not the error body.
     */
    fun updatePhone(updatePhoneRequest: UpdatePhoneRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                updatePhoneResult.postValue(ApiResult.ApiLoading(true))
                val data = updatePhoneUseCase(updatePhoneRequest)
                updatePhoneResult.postValue(ApiResult.ApiSuccess(data))
            } catch (throwable: HttpException) {
                updatePhoneResult.postValue(
                    ApiResult.ApiFailed(
                        code = throwable.code(),
                        message = throwable.message(),
                        throwable = throwable
                    )
                )
            } catch (throwable: IOException) {
                updatePhoneResult.postValue(
                    ApiResult.ApiNetworkFailed(message = throwable.message, throwable = throwable)
                )
            }
        }
    }

    /**
     * saveNewToken runs before anything is posted, so by the time an observer sees ApiSuccess the
     * new tokens and device key id are already stored. If saving throws an IO or HTTP error, the
     * call is reported as a failure even though verification succeeded.
     */
    fun verifyOTP(request: VerifyOTPRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                val data = verifyOtpUseCase(request)
                saveNewToken(data)
                verifyOtpResult.postValue(ApiResult.ApiLoading(true))
                verifyOtpResult.postValue(ApiResult.ApiSuccess(data))
            } catch (throwable: HttpException) {
                // The failure message is the HTTP status message, not the error body.
                verifyOtpResult.postValue(
                    ApiResult.ApiFailed(
                        code = throwable.code(),
                        message = throwable.message(),
                        throwable = throwable
                    )
                )
            } catch (throwable: IOException) {
                verifyOtpResult.postValue(
                    ApiResult.ApiNetworkFailed(message = throwable.message, throwable = throwable)
                )
            }
        }
    }

    /**
     * Emitted by getCountDown: Tick carries the seconds value computed in onTick, and Finished is
     * emitted once when the timer ends.
     */
    sealed class CountDownState {
        data class Tick(val data: Long) : CountDownState()
        object Finished : CountDownState()
    }

    /**
     * The list must contain at least six observables, and only indexes 0 to 5 are read.
     * combineLatest emits nothing until every one of the six has emitted at least once. The
     * Disposable returned by subscribe is not kept, which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    fun observeOtpFields(observableOtp: List<Observable<Boolean>>) {
        // Emits true only while all six OTP field observables report false
        Observable.combineLatest(
            observableOtp[0],
            observableOtp[1],
            observableOtp[2],
            observableOtp[3],
            observableOtp[4],
            observableOtp[5]
        ) { one, two, three, four, five, six ->
            one == false && two == false && three == false && four == false && five == false && six == false
        }
            .subscribe {
                // postValue is used so that emissions from any thread reach loadingState safely.
                loadingState.postValue(SingleEvent(it))
            }
    }
}
