/*
 * Loads the country code list as soon as the view model is created, and sends an OTP request for a
 * phone number change, publishing each call's progress and outcome as ApiResult values through
 * LiveData. Both calls run in viewModelScope on the injected dispatcher and publish with
 * postValue, so they can run off the main thread and are cancelled when the view model is cleared.
 * Each call posts a loading state first, then success, an HTTP failure with its status code, or a
 * network failure from an IOException; other exceptions are not caught here.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.changePhoneNumber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.authphone.GetCountryCodeUseCase
import usecase.authphone.SendOtpChangePhoneUseCase
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.model.CountryCodeEntities
import app.model.SendOtpEntities
import app.result.ApiResult
import retrofit2.HttpException
import java.io.IOException
import kotlin.io.readText

class ChangePhoneNumberViewModel constructor(
    private val getCountryCodeUseCase: GetCountryCodeUseCase,
    private val sendOtpChangePhoneUseCase: SendOtpChangePhoneUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {
    private val _countryCodes = MutableLiveData<ApiResult<List<CountryCodeEntities>>>()
    val countryCodes: MutableLiveData<ApiResult<List<CountryCodeEntities>>> get() = _countryCodes
    private val _otpResult = MutableLiveData<ApiResult<SendOtpEntities>>()
    val otpResult: LiveData<ApiResult<SendOtpEntities>> get() = _otpResult
    private val _otpStatus = MutableLiveData<ApiResult<Any?>>()
    val otpStatus: LiveData<ApiResult<Any?>> get() = _otpStatus

    init {
        // Runs once at construction, so country codes start loading without any call from the UI.
        getCountryCode()
    }

    private fun getCountryCode() {
        viewModelScope.launch(dispatcher) {
            try {
                _countryCodes.postValue(ApiResult.ApiLoading(true))
                val response = getCountryCodeUseCase()
                _countryCodes.postValue(ApiResult.ApiSuccess(response))
            } catch (httpException: HttpException) {
                val code = httpException.code()
                // This path reports the HTTP status message, while the OTP path reports the raw
                // error body instead.
                val errorMessage = httpException.message()
                _countryCodes.postValue(ApiResult.ApiFailed(code, errorMessage, httpException))
            } catch (networkException: IOException) {
                val errorMessage = networkException.message
                _countryCodes.postValue(ApiResult.ApiNetworkFailed(errorMessage, networkException))
            }

        }
    }

    fun sendOTPChangeNum(body: SendOTPRequest) {
        viewModelScope.launch(dispatcher){
            try {
                // The token is read before the loading state is posted and is sent as "Bearer
                // <token>" with the request body.
                val accessToken = getAccessTokenPrefUseCase()
                _otpResult.postValue(ApiResult.ApiLoading(true))
                val response = sendOtpChangePhoneUseCase("Bearer $accessToken",body)
                _otpResult.postValue(ApiResult.ApiSuccess(response))
            }catch (httpException: HttpException) {
                val code = httpException.code()
                // Reads the server's error body as text; it stays null when the response or its
                // error body is absent.
                val error = httpException.response()?.errorBody()?.charStream()?.readText()
                _otpResult.postValue(ApiResult.ApiFailed(code, error, httpException))
            } catch (networkException: IOException) {
                val errorMessage = networkException.message
                _otpResult.postValue(ApiResult.ApiNetworkFailed(errorMessage, networkException))
            }
        }
    }
}
