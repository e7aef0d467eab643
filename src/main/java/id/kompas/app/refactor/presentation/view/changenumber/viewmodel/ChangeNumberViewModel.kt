/*
 * Sends an OTP for a phone-number change and publishes its progress and outcome as LiveData.
 * sendOTPChangeNum reads the stored access token, emits a loading state, calls the send use case
 * with a bearer header, and maps success, HTTP errors and I/O errors to separate ApiResult
 * variants.
 */
package id.kompas.app.refactor.presentation.view.changenumber.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.authphone.SendOtpChangePhoneUseCase
import authtoken.GetAccessTokenPrefUseCase
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.model.SendOtpEntities
import app.result.ApiResult
import retrofit2.HttpException

class ChangeNumberViewModel(
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val sendOtpChangePhoneUseCase: SendOtpChangePhoneUseCase,
    private val dispatcher: CoroutineDispatcher
): ViewModel() {
    private val otpResult = MutableLiveData<ApiResult<SendOtpEntities>>()
    fun getOtpResult(): LiveData<ApiResult<SendOtpEntities>> = otpResult

    fun sendOTPChangeNum(body: SendOTPRequest) {
        viewModelScope.launch(dispatcher) {
            try {
                // A missing token becomes an empty string, so the request still goes out with a
                // bare "Bearer " header rather than being skipped.
                val token = getAccessTokenPrefUseCase.invoke().orEmpty()
                otpResult.value = ApiResult.ApiLoading(true)
                val result = sendOtpChangePhoneUseCase("Bearer $token", body)

                otpResult.value = ApiResult.ApiSuccess(result)
            } catch (e: HttpException) {
                // The raw error body text becomes the failure message; it is null when there is no
                // response or no body.
                val errorMessage = e.response()?.errorBody()?.charStream()?.readText()
                otpResult.value = ApiResult.ApiFailed(e.code(), errorMessage, e)
            } catch (e: IOException) {
                otpResult.value = ApiResult.ApiNetworkFailed(e.message, e)
            }
        }
    }

}
