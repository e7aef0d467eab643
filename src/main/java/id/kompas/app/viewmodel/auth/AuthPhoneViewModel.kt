/*
 * Drives a phone-number sign-in screen: it checks whether a phone or email is registered, sends
 * and verifies a one-time code, updates the phone number, and reads the stored token and
 * subscription. It also runs a countdown that ticks once per second. Each network action launches
 * a coroutine in viewModelScope that calls one use case and publishes the outcome as a UiState
 * (Loading, Success, HttpError or Error) on its own LiveData, which the screen reads through the
 * matching getter. verifyOtp is the only action that writes to storage: it saves the returned
 * tokens and device key id before publishing. A separate Rx pipeline turns six per-field flags
 * into a FormValidity, and a nested CountDownTimer subclass posts TimerState values to tickState
 * until it finishes or is cancelled.
 */
package id.kompas.app.viewmodel.auth

import usecase.CheckRegisteredAuthUseCase
import usecase.GetUserInfoSubscriptionErrorUseCase
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.authphone.GetCountryCodeUseCase
import usecase.authphone.SendOtpUseCase
import usecase.authphone.UpdatePhoneUseCase
import usecase.authphone.VerifyOtpUseCase
import data.usecase.DataUseCase
import id.kompas.app.refactor.data.remote.request.account.CheckRegisteredAuthRequest
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.refactor.data.remote.request.auth.UpdatePhoneRequest
import id.kompas.app.refactor.data.remote.request.auth.VerifyOTPRequest
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import retrofit2.HttpException
import state.FormValidity
import state.UiState
import app.subscription2.SubscriptionCheckUseCase
import authtoken.CheckTokenUseCase
import authtoken.GetAccessTokenPrefUseCase
import authtoken.SaveAccessTokenUseCase
import authtoken.SaveRefreshTokenUseCase
import app.subscription.model.SubscriptionCheckEntities

/**
 * Most actions write their LiveData with setValue, which LiveData permits only on the main thread,
 * so the injected dispatcher must run its work there.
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
    private val getCountryCodeUseCase: GetCountryCodeUseCase,
    private val updatePhoneUseCase: UpdatePhoneUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val otpVerifyState: MutableLiveData<UiState<Any>> = MutableLiveData<UiState<Any>>()
    private val sendOtpState: MutableLiveData<UiState<Any>> = MutableLiveData<UiState<Any>>()
    /**
     * Starts as FormValidity(false), so the form counts as invalid before any field flags arrive;
     * only observeFormValidity changes it.
     */
    private val loadingState: MutableLiveData<FormValidity> = MutableLiveData<FormValidity>(FormValidity(false))
    /**
     * Receives TimerState.Tick and TimerState.Finished from CountdownTicker through postValue.
     */
    private val tickState = MutableLiveData<Any>()
    /**
     * Assigned only in startCountdown. cancelCountdown checks isInitialized, so cancelling before
     * any countdown has started does nothing.
     */
    private lateinit var countdownTimer: CountDownTimer

    private val checkRegisteredState = MutableLiveData<Any>()
    private val countryCodeState: MutableLiveData<Any> = MutableLiveData()
    private val updatePhoneState: MutableLiveData<Any> = MutableLiveData<Any>()

    private var subscriptionState: MutableLiveData<UiState<Any>> = MutableLiveData<UiState<Any>>()

    private val tokenCheckState: MutableLiveData<Any> = MutableLiveData()

    /**
     * Expects at least six sources and uses the first six in order. Fewer than six throws
     * IndexOutOfBoundsException, and any extras are ignored.
     */
    fun observeFormValidity(observableOtp: List<ObservableSource<Boolean>>) {

        val otp1 = observableOtp[0]
        val otp2 = observableOtp[1]
        val otp3 = observableOtp[2]
        val otp4 = observableOtp[3]
        val otp5 = observableOtp[4]
        val otp6 = observableOtp[5]

        // Emits true only while all six flags are false
        val isAllFieldsValid = Observable.combineLatest(otp1, otp2, otp3, otp4, otp5, otp6) {
                observable1: Boolean,
                observable2: Boolean,
                observable3: Boolean,
                observable4: Boolean,
                observable5: Boolean,
                observable6: Boolean ->
            !observable1 && !observable2 && !observable3 && !observable4 && !observable5 && !observable6
        }

        // combineLatest emits nothing until each of the six sources has emitted once, so
        // loadingState keeps its initial false until then. After that, every new flag recomputes
        // the result; for example, the flags false, false, true, false, false, false give
        // FormValidity(false).
        isAllFieldsValid.subscribe {
            loadingState.value = FormValidity(it)
        }
    }

    /**
     * A null email is sent as an empty string alongside the phone. Unlike the other actions, an
     * HTTP failure here publishes HttpError and then ends the coroutine by throwing.
     */
    fun checkRegisteredAuth(phone: String, email: String?) {
        viewModelScope.launch(dispatcher) {
            try {
                checkRegisteredState.value = UiState.Loading(true)
                checkRegisteredState.value = UiState.Success(
                    checkRegisteredAuthUseCase(CheckRegisteredAuthRequest(email ?: "", phone))
                )
            } catch (e: HttpException) {
                // Passes the raw error body text so observers can parse the server's error
                // payload. This is null when the response or its body is absent.
                checkRegisteredState.value = UiState.HttpError(
                    e.code(),
                    e.response()?.errorBody()?.charStream()?.readText(),
                    e
                )
                // Stops the coroutine after the error has been published
                throw CancellationException()
            } catch (e: IOException) {
                checkRegisteredState.value = UiState.Error(e.message, e)
            }
        }
    }

    /**
     * Publishes Loading, then Success with the use case result. HTTP failures carry the error body
     * text, as in checkRegisteredAuth.
     */
    fun sendOtp(request: SendOTPRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                sendOtpState.value = UiState.Loading(true)
                sendOtpState.value = UiState.Success(sendOtpUseCase(request))
            } catch (e: HttpException) {
                sendOtpState.value = UiState.HttpError(
                    e.code(),
                    e.response()?.errorBody()?.charStream()?.readText(),
                    e
                )
            } catch (e: IOException) {
                sendOtpState.value = UiState.Error(e.message, e)
            }
        }
    }

    fun updatePhone(updatePhoneRequest: UpdatePhoneRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                updatePhoneState.value = UiState.Loading(true)
                updatePhoneState.value = UiState.Success(updatePhoneUseCase(updatePhoneRequest))
            } catch (e: HttpException) {
                // Here the second argument is the HTTP status message from
                // HttpException.message(), not the response body.
                updatePhoneState.value = UiState.HttpError(e.code(), e.message(), e)
            } catch (e: IOException) {
                updatePhoneState.value = UiState.Error(e.message, e)
            }
        }
    }

    /**
     * The tokens and device key id are persisted first, so observers can already read the saved
     * values when they see Success. If the call or a save throws an HTTP or IO exception, the
     * error is published without any Loading state before it.
     */
    fun verifyOtp(request: VerifyOTPRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                val response = verifyOtpUseCase(request)
                // A null access or refresh token is stored as an empty string rather than skipped.
                saveAccessTokenPrefUseCase.saveAccessToken(response.authToken.accessToken ?: "")
                saveRefreshTokenPrefUseCase.saveRefreshToken(response.authToken.refreshToken ?: "")
                saveDeviceKeyIdPrefUseCase(response.deviceKeyId)

                otpVerifyState.value = UiState.Loading(true)
                otpVerifyState.value = UiState.Success(response)
            } catch (e: HttpException) {
                otpVerifyState.value = UiState.HttpError(e.code(), e.message(), e)
            } catch (e: IOException) {
                otpVerifyState.value = UiState.Error(e.message, e)
            }
        }
    }

    fun getCheckRegisteredState(): LiveData<Any> = checkRegisteredState

    fun getTokenCheckState(): MutableLiveData<Any> = tokenCheckState

    /**
     * Reads the saved access token, with null passed on as an empty string, and publishes the
     * check result. No Loading state is emitted first.
     */
    fun loadAccessToken() {
        viewModelScope.launch(dispatcher) {
            try {
                val regex = getAccessTokenPrefUseCase.invoke()
                tokenCheckState.value = UiState.Success(checkTokenUseCase(regex ?: ""))
            } catch (e: HttpException) {
                tokenCheckState.value = UiState.HttpError(e.code(), e.message(), e)
            } catch (e: IOException) {
                tokenCheckState.value = UiState.Error(e.message, e)
            }
        }
    }

    /**
     * Called from startCountdown, onFinish and onCleared. It only stops the timer and leaves
     * tickState unchanged.
     */
    fun cancelCountdown() {
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
    }

    fun startCountdown(millis: Long) {
        // Runs on Main because CountDownTimer delivers its callbacks through a Handler on the
        // thread that creates it, which needs a Looper. A new call cancels the previous timer
        // before replacing it.
        viewModelScope.launch(Dispatchers.Main) {
            cancelCountdown()
            countdownTimer = CountdownTicker(millis, this@AuthPhoneViewModel)
            countdownTimer.start()
        }
    }

    fun getTickState(): MutableLiveData<Any> {
        return tickState
    }

    fun getCountryCodeState(): MutableLiveData<Any> {
        return countryCodeState
    }

    fun loadCountryCode() {
        viewModelScope.launch(dispatcher) {
            try {
                countryCodeState.value = UiState.Loading(true)
                countryCodeState.value = UiState.Success(getCountryCodeUseCase())
            } catch (e: HttpException) {
                countryCodeState.value = UiState.HttpError(e.code(), e.message(), e)
            } catch (e: IOException) {
                countryCodeState.value = UiState.Error(e.message, e)
            }
        }
    }

    fun getOtpVerifyState(): MutableLiveData<UiState<Any>> = otpVerifyState

    fun getSendOtpState(): LiveData<UiState<Any>> = sendOtpState

    fun getSubscriptionState(): LiveData<UiState<Any>> = subscriptionState

    /**
     * Failures never reach observers as errors. On an HTTP or IO exception the error is logged,
     * and a fallback is published as Success instead: the result of
     * getUserInfoSubscriptionErrorUseCase, or an empty SubscriptionCheckEntities when that returns
     * null.
     */
    fun loadSubscription() {
        viewModelScope.launch(dispatcher) {
            try {
                val regex = getAccessTokenPrefUseCase.invoke()
                // The stored token is sent as a bearer credential; for example, a saved token abc
                // becomes "Bearer abc".
                val result = getSubscriptionCheckUsecase.invoke("Bearer ${regex ?: ""}")
                subscriptionState.value = UiState.Success(result)
            } catch (e: HttpException) {
                Logger.log("Error: $e")
                val result = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                subscriptionState.value = UiState.Success(result)
            } catch (e: IOException) {
                Logger.log("Error: $e")
                val result = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                subscriptionState.value = UiState.Success(result)
            }
        }
    }

    fun getUpdatePhoneState(): MutableLiveData<Any> {
        return updatePhoneState
    }

    fun getLoadingState(): MutableLiveData<FormValidity> = loadingState

    /**
     * Stops a running timer so that CountdownTicker, which holds a reference to this ViewModel,
     * does not keep posting ticks after the ViewModel is cleared.
     */
    override fun onCleared() {
        cancelCountdown()
        super.onCleared()
    }

    /**
     * Values carried by tickState: Tick holds the seconds figure computed in onTick, and Finished
     * marks the end of the countdown.
     */
    sealed class TimerState {
        data class Tick(val data: Long) : TimerState()
        object Finished : TimerState()
    }

    /**
     * Ticks every 1000 ms for millisInFuture milliseconds. As a nested class, it can write to the
     * owner's private tickState through the reference it is given.
     */
    class CountdownTicker(
        millisInFuture: Long,
        private val countdownTimerOwner: AuthPhoneViewModel
    ) : CountDownTimer(millisInFuture, 1000) {

        /**
         * Publishes the remaining whole seconds modulo 60, so only the seconds within the current
         * minute. For example, 75,500 ms left gives 75 seconds, which becomes 15, while 30,000 ms
         * gives 30.
         */
        override fun onTick(millisUntilFinished: Long) {
            countdownTimerOwner.tickState.postValue(
                TimerState.Tick(
                    millisUntilFinished / 1000 % 60
                )
            )
        }

        /**
         * Posts Finished before cancelling, so observers receive a final Finished value once the
         * full duration elapses.
         */
        override fun onFinish() {
            countdownTimerOwner.tickState.postValue(TimerState.Finished)
            countdownTimerOwner.cancelCountdown()
        }
    }
}
